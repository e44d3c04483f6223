/*
 * Sends an emergency call record to a client: number, place, what happened, name, block
 * coordinates and dimension. On the wire it is four strings, three ints, then the dimension
 * string. decode must read in exactly that order. handle forwards the whole record to
 * ClientPacketHandler.handleSyncMelder on the client only.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: Notruf-Einsatz (Melder) für die Einsatzkräfte.
 */
public record SyncMelderPacket(String number, String ort, String was, String name,
                               int x, int y, int z, String dimension) {

    public static void encode(SyncMelderPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.number());
        buffer.m_130070_(packet.ort());
        buffer.m_130070_(packet.was());
        buffer.m_130070_(packet.name());
        buffer.writeInt(packet.x());
        buffer.writeInt(packet.y());
        buffer.writeInt(packet.z());
        buffer.m_130070_(packet.dimension());
    }

    public static SyncMelderPacket decode(FriendlyByteBuf buffer) {
        // Java evaluates constructor arguments left to right, so these reads line up with the
        // write order in encode.
        return new SyncMelderPacket(buffer.m_130277_(), buffer.m_130277_(), buffer.m_130277_(), buffer.m_130277_(),
                buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.m_130277_());
    }

    public static void handle(SyncMelderPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() ->
                net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                        net.minecraftforge.api.distmarker.Dist.CLIENT,
                        () -> () -> ClientPacketHandler.handleSyncMelder(packet)
                )
        );
        context.get().setPacketHandled(true);
    }
}
