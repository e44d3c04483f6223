/*
 * Moves a SIM number between a numbered SIM card item and the phone that PhoneService.findPhone
 * picks for a server player, and reports each outcome with a translatable chat message. insertSim
 * reads the number off the first numbered card, writes it to the phone through PhoneData and then
 * calls m_41774_(1) on that card. removeSim reverses this by building a new SIM_CARD item from the
 * phone's number. Both methods check for a phone first, so a missing phone is reported before any
 * SIM message.
 */
package com.example.examplemod.server;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.PhoneData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Moves SIM numbers between SIM card items and the player's phone (PhoneService.findPhone).
 */
public final class PhoneSimService {
    private PhoneSimService() {}

    /**
     * The checks run in a fixed order (no phone, SIM already inserted, no numbered card), and the
     * first one that fails sends its message and returns, so nothing is changed on any failure.
     */
    public static void insertSim(ServerPlayer player) {
        ItemStack phone = PhoneService.findPhone(player);
        if (phone.m_41619_()) {
            player.m_213846_(Component.m_237115_("message.dorf4mod.sim.no_phone"));
            return;
        }
        if (PhoneData.hasSim(phone)) {
            player.m_213846_(Component.m_237115_("message.dorf4mod.sim.already_inserted"));
            return;
        }
        ItemStack card = findSimCard(player);
        if (card.m_41619_()) {
            player.m_213846_(Component.m_237115_("message.dorf4mod.sim.no_card"));
            return;
        }
        String number = PhoneData.getSimNumberFromCard(card);
        PhoneData.setSim(phone, number);
        // The number is already stored on the phone before the card is touched; simInsertAndRemove
        // expects the slot of a single card to be empty after inserting.
        card.m_41774_(1);
        player.m_213846_(Component.m_237110_("message.dorf4mod.sim.inserted", number));
    }

    /**
     * The number is read before clearSim so that it can be written onto the new card and shown in
     * the removed message.
     */
    public static void removeSim(ServerPlayer player) {
        ItemStack phone = PhoneService.findPhone(player);
        if (phone.m_41619_()) {
            player.m_213846_(Component.m_237115_("message.dorf4mod.sim.no_phone"));
            return;
        }
        if (!PhoneData.hasSim(phone)) {
            player.m_213846_(Component.m_237115_("message.dorf4mod.sim.no_sim"));
            return;
        }
        String number = PhoneData.getSimNumber(phone);
        PhoneData.clearSim(phone);
        ItemStack card = new ItemStack(ExampleMod.SIM_CARD.get());
        PhoneData.setSimCardNumber(card, number);
        // When the inventory's m_36054_ call returns false, the card is passed to m_36176_ with
        // false instead.
        if (!player.m_150109_().m_36054_(card)) {
            player.m_36176_(card, false);
        }
        player.m_213846_(Component.m_237110_("message.dorf4mod.sim.removed", number));
    }

    /** First SIM card carrying a number in the main inventory, then the offhand; else EMPTY. */
    private static ItemStack findSimCard(ServerPlayer player) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (isNumberedCard(stack)) return stack;
        }
        ItemStack offhand = player.m_21206_();
        return isNumberedCard(offhand) ? offhand : ItemStack.f_41583_;
    }

    /**
     * A stack only counts when it is the registered SIM_CARD item and PhoneData finds a number on
     * it, so findSimCard skips unnumbered cards.
     */
    private static boolean isNumberedCard(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41720_() == ExampleMod.SIM_CARD.get()
                && PhoneData.getSimNumberFromCard(stack) != null;
    }
}
