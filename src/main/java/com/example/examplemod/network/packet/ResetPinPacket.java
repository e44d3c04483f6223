/*
 * Handles a request from the bank terminal to reset the PIN on one IBAN's credit cards. decode
 * rebuilds the record from the single IBAN string that encode writes. handle queues its work,
 * checks the sender with BankTerminalCommand.mayUse and resolves the IBAN to an owner through
 * IbanManager. It then rewrites the PIN entry on each matching card in that owner's inventory. The
 * new PIN goes only to the owner in chat, while the sender learns just how many cards changed.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.server.BankTerminalCommand;
import com.example.examplemod.server.IbanManager;

import java.util.Random;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server (Bank-Terminal): setzt die PIN aller Kreditkarten einer IBAN im Inventar des
 * (online) Kontoinhabers neu; nur der Inhaber erfährt die neue PIN.
 */
public record ResetPinPacket(String iban) {

    /**
     * One shared generator for all resets; nextInt(9000) yields 0..8999, so adding 1000 always
     * gives a four-digit PIN.
     */
    private static final Random RANDOM = new Random();

    public static void encode(ResetPinPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.iban());
    }

    public static ResetPinPacket decode(FriendlyByteBuf buffer) {
        return new ResetPinPacket(buffer.m_130277_());
    }

    public static void handle(ResetPinPacket packet, Supplier<NetworkEvent.Context> context) {
        // The body runs later through enqueueWork, while setPacketHandled below is called at once,
        // outside the queued work.
        context.get().enqueueWork(() -> {
            ServerPlayer sender = context.get().getSender();
            // Requests from senders who fail mayUse are dropped without any reply, because the
            // packet can be sent by any client.
            if (sender == null || !BankTerminalCommand.mayUse(sender)) return;
            String iban = packet.iban();

            UUID ownerId = IbanManager.getPlayerByIban(iban);
            if (ownerId == null) {
                sender.m_213846_(Component.m_237113_("§cKeine Spieler-IBAN " + iban + " gefunden."));
                return;
            }
            // Only an online owner can be handled, because the cards are edited in the live
            // inventory.
            ServerPlayer owner = sender.f_8924_.m_6846_().m_11259_(ownerId);
            if (owner == null) {
                sender.m_213846_(Component.m_237113_("§cDer Kontoinhaber von " + iban + " ist nicht online. PIN-Reset nicht möglich."));
                return;
            }

            // One new PIN (1000-9999) for every card of that IBAN.
            String pin = String.valueOf(1000 + RANDOM.nextInt(9000));
            int cards = 0;
            Inventory inv = owner.m_150109_();
            // Every slot is scanned. A stack counts only when it is the credit card item, passes
            // the tag check, and its stored "IBAN" equals the requested IBAN exactly, including
            // case.
            for (int i = 0; i < inv.m_6643_(); i++) {
                ItemStack stack = inv.m_8020_(i);
                if (stack.m_41720_() == ExampleMod.CREDIT_CARD.get() && stack.m_41782_()
                        && iban.equals(stack.m_41783_().m_128461_("IBAN"))) {
                    stack.m_41784_().m_128359_("PIN", pin);
                    cards++;
                }
            }

            // Zero matches means nothing was changed, so the owner is not told and the generated
            // PIN is never shown.
            if (cards == 0) {
                sender.m_213846_(Component.m_237113_("§cDer Kontoinhaber hat keine Kreditkarte mit der IBAN " + iban + " im Inventar."));
                return;
            }
            owner.m_213846_(Component.m_237113_("§e[Bank] §fDie PIN deiner Kreditkarte (" + iban + ") wurde zurückgesetzt. Neue PIN: §a" + pin));
            sender.m_213846_(Component.m_237113_("§aPIN für " + iban + " wurde zurückgesetzt (" + cards + " Karte(n)). Der Kontoinhaber wurde informiert."));
        });
        context.get().setPacketHandled(true);
    }
}
