// Stand-in for Forge 47: a chat message a player sent; cancelling it keeps it from everyone.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class ServerChatEvent extends Event {
    private final ServerPlayer player;

    public ServerChatEvent(ServerPlayer player, String rawText) { this.player = player; }

    public ServerPlayer getPlayer() { return player; }
}
