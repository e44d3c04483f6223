/*
 * Signal packet with no payload: encode writes nothing and decode returns a fresh instance. handle
 * queues ClientPacketHandler.handleOpenCharacterCreation on the main thread, only on a client
 * dist, and that call just sets a flag, so the screen opens later instead of from the network
 * handler.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: der Spieler hat noch keinen Charakter und soll einen erstellen.
 */
public record OpenCharacterCreationPacket() {

    public static void encode(OpenCharacterCreationPacket packet, FriendlyByteBuf buffer) {
    }

    public static OpenCharacterCreationPacket decode(FriendlyByteBuf buffer) {
        return new OpenCharacterCreationPacket();
    }

    public static void handle(OpenCharacterCreationPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() ->
                net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                        net.minecraftforge.api.distmarker.Dist.CLIENT,
                        () -> () -> ClientPacketHandler.handleOpenCharacterCreation()
                )
        );
        // Marked handled at once; the queued work runs later on the main thread.
        context.get().setPacketHandled(true);
    }
}
