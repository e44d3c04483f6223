/*
 * Client request with no payload that makes the server reply to the sender with a SyncBankPacket
 * holding the current balance and IBAN.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.server.EconomyService;
import com.example.examplemod.server.IbanManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record RequestBankBalancePacket() {

    /**
     * Nothing is written and decode reads nothing, so the packet carries only its type.
     */
    public static void encode(RequestBankBalancePacket packet, FriendlyByteBuf buffer) {
    }

    public static RequestBankBalancePacket decode(FriendlyByteBuf buffer) {
        return new RequestBankBalancePacket();
    }

    public static void handle(RequestBankBalancePacket packet, java.util.function.Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player != null) {
                double bal = EconomyService.getBalance(player);
                // getOrCreateIban means a player without an IBAN gets one just by asking for the
                // balance; the reply goes only to this player.
                String iban = IbanManager.getOrCreateIban(player.m_20148_());
                NetworkHandler.sendToPlayer(player, new SyncBankPacket(bal, iban));
            }
        });
        context.get().setPacketHandled(true);
    }
}
