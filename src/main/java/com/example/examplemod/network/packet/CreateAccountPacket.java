/*
 * Lets a player who passes BankTerminalCommand.mayUse open a bank account for another player named
 * in the packet. The server resolves the name to a profile and gets or creates that profile's
 * IBAN. It gives a card tagged with the IBAN to the sender, not to the account holder. The holder
 * receives 800.0 starting balance and messages with the IBAN only when the holder is found as a
 * player by UUID.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.ExampleMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record CreateAccountPacket(String playerName) {

    public static void encode(CreateAccountPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.playerName());
    }

    public static CreateAccountPacket decode(FriendlyByteBuf buffer) {
        return new CreateAccountPacket(buffer.m_130277_());
    }

    public static void handle(CreateAccountPacket packet, java.util.function.Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer sender = context.get().getSender();
            // A null sender or one failing mayUse gets no reply at all.
            if (sender == null || !com.example.examplemod.server.BankTerminalCommand.mayUse(sender)) return;

            // UUID des Spielers ermitteln
            sender.m_20194_().m_129927_().m_143967_(packet.playerName(), profile -> {
                // An unknown name only produces an error message to the sender; no IBAN is
                // created.
                if (profile.isEmpty()) {
                    sender.m_213846_(net.minecraft.network.chat.Component.m_237113_("§cSpieler '" + packet.playerName() + "' nicht gefunden."));
                    return;
                }

                java.util.UUID targetUuid = profile.get().getId();
                // This runs before the holder is looked up as a player, so the IBAN exists even
                // when no starting balance is paid below.
                String iban = com.example.examplemod.server.IbanManager.getOrCreateIban(targetUuid);

                // Give Kreditkarte
                ItemStack card = new ItemStack(ExampleMod.CREDIT_CARD.get());
                card.m_41784_().m_128359_("IBAN", iban);
                if (!sender.m_150109_().m_36054_(card)) {
                    sender.m_36176_(card, false);
                }

                sender.m_213846_(net.minecraft.network.chat.Component.m_237113_("§aKonto für " + profile.get().getName() + " registriert!"));
                sender.m_213846_(net.minecraft.network.chat.Component.m_237113_("§eKreditkarte mit IBAN " + iban + " wurde dir übergeben."));

                // Den Spieler selbst informieren und Startguthaben gutschreiben, falls online
                ServerPlayer target = sender.m_20194_().m_6846_().m_11259_(targetUuid);
                // When m_11259_ returns null, the card and the sender's messages still happen, but
                // the 800.0 credit and the holder's messages are skipped.
                if (target != null) {
                    com.example.examplemod.server.EconomyService.addBalance(target, 800.0);
                    target.m_213846_(net.minecraft.network.chat.Component.m_237113_("§aDein Bankkonto bei der Moorbach Bank wurde eröffnet!"));
                    target.m_213846_(net.minecraft.network.chat.Component.m_237113_("§eEin Mitarbeiter wird dir in Kürze deine Kreditkarte überreichen. Du hast 800€ Startguthaben erhalten!"));
                    target.m_213846_(net.minecraft.network.chat.Component.m_237113_("§bDeine IBAN: " + iban));
                }
            });
        });
        context.get().setPacketHandled(true);
    }
}
