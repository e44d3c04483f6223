/*
 * Carries a player's balance and IBAN from server to client. encode writes the double before the
 * string, and decode reads them in that same order. handle queues the work and, only on the client
 * side, passes both values to ClientPacketHandler.handleSyncBank.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: Kontostand und IBAN des Spielers.
 */
public record SyncBankPacket(double balance, String iban) {

    public static void encode(SyncBankPacket packet, FriendlyByteBuf buffer) {
        buffer.writeDouble(packet.balance());
        buffer.m_130070_(packet.iban());
    }

    public static SyncBankPacket decode(FriendlyByteBuf buffer) {
        return new SyncBankPacket(buffer.readDouble(), buffer.m_130277_());
    }

    public static void handle(SyncBankPacket packet, Supplier<NetworkEvent.Context> context) {
        // DistExecutor runs the inner supplier only on the client, so the client handler class is
        // not touched when this runs on a dedicated server.
        context.get().enqueueWork(() ->
                net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                        net.minecraftforge.api.distmarker.Dist.CLIENT,
                        () -> () -> ClientPacketHandler.handleSyncBank(packet.balance(), packet.iban())
                )
        );
        context.get().setPacketHandled(true);
    }
}
