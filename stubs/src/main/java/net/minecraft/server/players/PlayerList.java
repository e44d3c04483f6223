// Stand-in for Minecraft 1.20.1: the online players and the ban list; players who leave are kept for their return.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import kuronomy.network.KuronomyModVariables;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;
import standin.Host;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, ServerPlayer> away = new HashMap<>();
    private final UserBanList bans = new UserBanList();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public ServerPlayer m_11255_(String name) {
        return players.stream().filter(p -> p.m_6302_().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public List<ServerPlayer> m_11314_() { return players; }

    public UserBanList m_11295_() { return bans; }

    public ServerPlayer join(String name, Consumer<ServerPlayer> connect) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        UserBanListEntry ban = bans.get(id);
        if (ban != null) {
            Host.out.println("[bann] " + name + " ist gebannt bis " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ban.expires) + ": " + ban.reason);
            return null;
        }
        ServerPlayer player = away.remove(id);
        if (player == null) player = new ServerPlayer(server, server.m_129783_(), new GameProfile(id, name));
        if (ModList.get().isLoaded("kuronomy")) player.capabilities.putIfAbsent(KuronomyModVariables.PLAYER_VARIABLES_CAPABILITY, new KuronomyModVariables.PlayerVariables());
        server.m_129927_().m_10991_(player.m_36316_());
        players.add(player);
        connect.accept(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        // A player who left dead respawns on return, as the death screen's button does.
        return player.m_21223_() <= 0 ? m_11236_(player, false) : player;
    }

    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        // The player object is kept for rejoining, while Minecraft saves the player to disk and
        // builds a new object on login.
        away.put(player.m_20148_(), player);
    }

    public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), old.m_36316_());
        if (old.getPersistentData().m_128441_("PlayerPersisted")) player.getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted"));
        // Capabilities carry over as the same objects here, while in Forge the new player gets
        // fresh ones that Clone listeners must copy.
        player.capabilities.putAll(old.capabilities);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepEverything));
        players.set(players.indexOf(old), player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }
}
