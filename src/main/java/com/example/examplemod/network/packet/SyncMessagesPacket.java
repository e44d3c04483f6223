/*
 * Transfers a list of stored SMS to the client. The wire format is an int count followed by
 * sender, target, text and a long timestamp for each message. decode rebuilds StoredMessage
 * objects in that order, so the list order is kept. handle passes the list to
 * ClientPacketHandler.handleSyncMessages on the client side only.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.client.ClientPacketHandler;
import com.example.examplemod.server.StoredMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: der komplette Posteingang der SIM-Nummer, älteste Nachricht zuerst.
 */
public record SyncMessagesPacket(List<StoredMessage> messages) {

    public static void encode(SyncMessagesPacket packet, FriendlyByteBuf buffer) {
        // The count prefix tells decode how many entries follow; an empty list is sent as just 0.
        buffer.writeInt(packet.messages().size());
        for (StoredMessage m : packet.messages()) {
            buffer.m_130070_(m.sender());
            buffer.m_130070_(m.target());
            buffer.m_130070_(m.text());
            buffer.writeLong(m.timestamp());
        }
    }

    public static SyncMessagesPacket decode(FriendlyByteBuf buffer) {
        int size = buffer.readInt();
        List<StoredMessage> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Left-to-right argument evaluation matches the sender, target, text, timestamp order
            // written by encode.
            list.add(new StoredMessage(buffer.m_130277_(), buffer.m_130277_(), buffer.m_130277_(), buffer.readLong()));
        }
        return new SyncMessagesPacket(list);
    }

    public static void handle(SyncMessagesPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() ->
                net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                        net.minecraftforge.api.distmarker.Dist.CLIENT,
                        () -> () -> ClientPacketHandler.handleSyncMessages(packet.messages())
                )
        );
        context.get().setPacketHandled(true);
    }
}
