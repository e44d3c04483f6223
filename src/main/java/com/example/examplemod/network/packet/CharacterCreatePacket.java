/*
 * Carries a player's first name, surname and age from client to server, and on the server creates
 * that player's character once. The handler stops on a missing sender, an existing character,
 * blank names or an age below 1. Otherwise it records the character and hands out an ID item
 * tagged with the data, plus 16 of Items.f_42406_. It then syncs the bank balance, sets a
 * first-join flag and sends a greeting.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.server.CharacterManager;
import com.example.examplemod.server.PhoneService;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;

public class CharacterCreatePacket {

    private final String vorname;
    private final String nachname;
    private final int alter;

    public CharacterCreatePacket(String vorname, String nachname, int alter) {
        this.vorname = vorname;
        this.nachname = nachname;
        this.alter = alter;
    }

    /**
     * Writes both names and then the age; decode must read them back in exactly this order.
     */
    public static void encode(CharacterCreatePacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.vorname);
        buf.m_130070_(msg.nachname);
        buf.writeInt(msg.alter);
    }

    public static CharacterCreatePacket decode(FriendlyByteBuf buf) {
        return new CharacterCreatePacket(buf.m_130277_(), buf.m_130277_(), buf.readInt());
    }

    public static void handle(CharacterCreatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The checks and changes run later as queued work, while setPacketHandled below marks the
        // packet as handled at once.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            
            // Check if already has character
            if (CharacterManager.hasCharacter(player.m_20148_())) return;

            // Names are trimmed before the check, so "  Anna " becomes "Anna" and a name made only
            // of spaces becomes empty and is rejected below.
            String vorname = msg.vorname.trim();
            String nachname = msg.nachname.trim();
            int alter = msg.alter;

            // Example: an age of 0 or any negative age ends the handler here with no character
            // saved and no message to the player.
            if (vorname.isEmpty() || nachname.isEmpty() || alter < 1) return;
            
            // Save data
            CharacterManager.setCharacter(player.m_20148_(), vorname, nachname, alter);

            // Give Ausweis
            ItemStack ausweis = new ItemStack(ExampleMod.AUSWEIS.get());
            // The item carries the saved names, the owner's profile name, the owner's m_20148_ as
            // text and the age, and AusweisLocked is set to true.
            ausweis.m_41784_().m_128359_("AusweisVorname", vorname);
            ausweis.m_41784_().m_128359_("AusweisName", nachname);
            ausweis.m_41784_().m_128359_("AusweisOwnerName", player.m_36316_().getName());
            ausweis.m_41784_().m_128359_("AusweisOwnerUUID", player.m_20148_().toString());
            ausweis.m_41784_().m_128405_("AusweisAlter", alter);
            ausweis.m_41784_().m_128379_("AusweisLocked", true);
            // If m_36054_ returns false, the same stack is handed to m_36176_ instead.
            if (!player.m_150109_().m_36054_(ausweis)) {
                player.m_36176_(ausweis, false);
            }
            
            // Give Starter Bread
            ItemStack bread = new ItemStack(Items.f_42406_, 16);
            if (!player.m_150109_().m_36054_(bread)) {
                player.m_36176_(bread, false);
            }

            // Sync bank balance
            PhoneService.syncBankBalance(player);

            // The dorf4mod_first_join flag goes into the PlayerPersisted compound of the
            // persistent data, and that compound is put back under the same key.
            CompoundTag data = player.getPersistentData();
            CompoundTag persisted = data.m_128469_("PlayerPersisted");
            persisted.m_128379_("dorf4mod_first_join", true);
            data.m_128365_("PlayerPersisted", persisted);

            player.m_213846_(net.minecraft.network.chat.Component.m_237113_("§aWillkommen, §f" + vorname + " " + nachname + "§a! Dein Personalausweis wurde ausgestellt."));
        });
        ctx.get().setPacketHandled(true);
    }
}
