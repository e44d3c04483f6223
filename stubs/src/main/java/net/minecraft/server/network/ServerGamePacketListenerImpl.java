// Stand-in for Minecraft 1.20.1: a player's connection, which the server can close with a reason.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void m_9942_(Component reason) { Host.kick(player, reason); }
}
