// Stand-in for Minecraft 1.20.1: the client's own player; its inventory is the one the server syncs to it.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import standin.Host;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    @Override
    public Inventory m_150109_() {
        ServerPlayer synced = Host.localServerPlayer();
        return synced != null ? synced.m_150109_() : super.m_150109_();
    }
}
