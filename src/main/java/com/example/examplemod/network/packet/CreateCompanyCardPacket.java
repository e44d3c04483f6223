/*
 * Client-to-server request carrying one company name as a UTF string. On the server thread, handle
 * drops the request when there is no sender or BankTerminalCommand.mayUse rejects the sender,
 * looks the company up through CompanyManager, and builds a company bank card whose tag holds the
 * company's stored name and IBAN. The card goes into the inventory or, failing that, is dropped by
 * the player, and the sender gets a chat confirmation.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.server.BankTerminalCommand;
import com.example.examplemod.server.CompanyManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server (Bank-Terminal): gibt dem Absender eine Firmenbankkarte der genannten Firma.
 */
public record CreateCompanyCardPacket(String company) {

    public static void encode(CreateCompanyCardPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.company());
    }

    public static CreateCompanyCardPacket decode(FriendlyByteBuf buffer) {
        return new CreateCompanyCardPacket(buffer.m_130277_());
    }

    public static void handle(CreateCompanyCardPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer sender = context.get().getSender();
            // Rejected requests end here with no reply to the client.
            if (sender == null || !BankTerminalCommand.mayUse(sender)) return;

            CompanyManager.Company company = CompanyManager.getCompany(packet.company());
            // An unknown name produces a red chat error that echoes the requested string, and no
            // card is made.
            if (company == null) {
                sender.m_213846_(Component.m_237113_("§cFirma \"" + packet.company() + "\" nicht gefunden!"));
                return;
            }

            // The stored name keeps its case, so checks like "Zentralbank".equals(...) match.
            ItemStack card = new ItemStack(ExampleMod.COMPANY_BANK_CARD.get());
            card.m_41784_().m_128359_("LinkedCompany", company.name);
            card.m_41784_().m_128359_("IBAN", company.iban);
            // When the inventory cannot take the card, it is dropped by the player instead, so it
            // is not lost.
            if (!sender.m_150109_().m_36054_(card)) {
                sender.m_36176_(card, false);
            }

            sender.m_213846_(Component.m_237113_("§aFirmenbankkarte für §f" + company.name + " §a(IBAN: §b" + company.iban + "§a) wurde dir übergeben."));
        });
        context.get().setPacketHandled(true);
    }
}
