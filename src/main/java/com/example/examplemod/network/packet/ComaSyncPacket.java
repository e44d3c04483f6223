/*
 * Wire format and handler for a packet of a boolean followed by a 4-byte int, read back in the
 * same order. handle queues the work on the main thread and calls
 * ClientPacketHandler.handleComaSync only on a client dist, so a dedicated server never loads
 * client classes.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: Koma-Zustand und verbleibende Sekunden für das Overlay.
 */
public record ComaSyncPacket(boolean coma, int seconds) {

    public static void encode(ComaSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.coma());
        buffer.writeInt(packet.seconds());
    }

    public static ComaSyncPacket decode(FriendlyByteBuf buffer) {
        return new ComaSyncPacket(buffer.readBoolean(), buffer.readInt());
    }

    public static void handle(ComaSyncPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() ->
                net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                        net.minecraftforge.api.distmarker.Dist.CLIENT,
                        () -> () -> ClientPacketHandler.handleComaSync(packet.coma(), packet.seconds())
                )
        );
        // Marked handled at once; the queued work runs later on the main thread.
        context.get().setPacketHandled(true);
    }
}
