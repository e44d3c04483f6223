/*
 * Sets up the mod's single Forge SimpleChannel and the helpers that send on it. registerMessages
 * must run on both sides before any packet is sent; it ties each packet class to its encode,
 * decode and handle functions and assigns ids by position, seven server-to-client packets first (0
 * to 6) and then seven client-to-server packets (7 to 13). sendToPlayer targets one connected
 * player, and sendToServer sends from the client.
 */
package com.example.examplemod.network;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.network.packet.CharacterCreatePacket;
import com.example.examplemod.network.packet.ComaSyncPacket;
import com.example.examplemod.network.packet.CreateAccountPacket;
import com.example.examplemod.network.packet.CreateCompanyCardPacket;
import com.example.examplemod.network.packet.JobActionPacket;
import com.example.examplemod.network.packet.OpenCharacterCreationPacket;
import com.example.examplemod.network.packet.RequestBankBalancePacket;
import com.example.examplemod.network.packet.ResetPinPacket;
import com.example.examplemod.network.packet.SyncBankPacket;
import com.example.examplemod.network.packet.SyncBankTerminalPacket;
import com.example.examplemod.network.packet.SyncJobPacket;
import com.example.examplemod.network.packet.SyncMelderPacket;
import com.example.examplemod.network.packet.SyncMessagesPacket;
import com.example.examplemod.network.packet.TycoonActionPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    /**
     * Both sides' accept checks require this exact string, so a peer with a different version is
     * refused when it connects.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(ExampleMod.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    /**
     * Ids are consecutive in this order; client and server must register the same list.
     */
    public static void registerMessages() {
        // Ids come from call order alone; inserting a line shifts every later id, for example one
        // added before JobActionPacket moves it from 8 to 9 and breaks peers with the old order.
        int id = 0;
        // Server → Client
        CHANNEL.registerMessage(id++, SyncJobPacket.class, SyncJobPacket::encode, SyncJobPacket::decode, SyncJobPacket::handle);
        // SyncBankTerminalPacket gets id 1.
        CHANNEL.registerMessage(id++, SyncBankTerminalPacket.class, SyncBankTerminalPacket::encode, SyncBankTerminalPacket::decode, SyncBankTerminalPacket::handle);
        CHANNEL.registerMessage(id++, OpenCharacterCreationPacket.class, OpenCharacterCreationPacket::encode, OpenCharacterCreationPacket::decode, OpenCharacterCreationPacket::handle);
        CHANNEL.registerMessage(id++, ComaSyncPacket.class, ComaSyncPacket::encode, ComaSyncPacket::decode, ComaSyncPacket::handle);
        CHANNEL.registerMessage(id++, SyncBankPacket.class, SyncBankPacket::encode, SyncBankPacket::decode, SyncBankPacket::handle);
        CHANNEL.registerMessage(id++, SyncMessagesPacket.class, SyncMessagesPacket::encode, SyncMessagesPacket::decode, SyncMessagesPacket::handle);
        CHANNEL.registerMessage(id++, SyncMelderPacket.class, SyncMelderPacket::encode, SyncMelderPacket::decode, SyncMelderPacket::handle);
        // Client → Server
        CHANNEL.registerMessage(id++, CharacterCreatePacket.class, CharacterCreatePacket::encode, CharacterCreatePacket::decode, CharacterCreatePacket::handle);
        CHANNEL.registerMessage(id++, JobActionPacket.class, JobActionPacket::encode, JobActionPacket::decode, JobActionPacket::handle);
        CHANNEL.registerMessage(id++, RequestBankBalancePacket.class, RequestBankBalancePacket::encode, RequestBankBalancePacket::decode, RequestBankBalancePacket::handle);
        CHANNEL.registerMessage(id++, CreateAccountPacket.class, CreateAccountPacket::encode, CreateAccountPacket::decode, CreateAccountPacket::handle);
        CHANNEL.registerMessage(id++, TycoonActionPacket.class, TycoonActionPacket::encode, TycoonActionPacket::decode, TycoonActionPacket::handle);
        CHANNEL.registerMessage(id++, CreateCompanyCardPacket.class, CreateCompanyCardPacket::encode, CreateCompanyCardPacket::decode, CreateCompanyCardPacket::handle);
        CHANNEL.registerMessage(id++, ResetPinPacket.class, ResetPinPacket::encode, ResetPinPacket::decode, ResetPinPacket::handle);
    }

    /**
     * Sends only to the given player's connection.
     */
    public static <MSG> void sendToPlayer(ServerPlayer player, MSG msg) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /**
     * For use on the client, where the connection to the server exists.
     */
    public static <MSG> void sendToServer(MSG msg) {
        CHANNEL.sendToServer(msg);
    }
}
