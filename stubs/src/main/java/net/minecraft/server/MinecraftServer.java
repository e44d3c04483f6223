// Stand-in for Minecraft 1.20.1: the server with its world folder, players, commands, ops and ticks.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.Host;

public class MinecraftServer implements CommandSource {
    private final Path worldDir;
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);
    private final GameProfileCache profileCache;
    private final Commands commands = new Commands();
    private final Set<UUID> ops = new HashSet<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private int tickCount;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.profileCache = new GameProfileCache(worldDir.toAbsolutePath().getParent().resolve("usercache.json"));
    }

    public Path m_129843_(LevelResource resource) { return worldDir.resolve(resource.id()); }
    public Commands m_129892_() { return commands; }
    public CommandSourceStack m_129893_() { return new CommandSourceStack(this, this, null, 4, "Server"); }
    public int m_129921_() { return tickCount; }
    public GameProfileCache m_129927_() { return profileCache; }
    public PlayerList m_6846_() { return playerList; }
    public int m_7416_() { return playerList.m_11314_().size(); }
    public void m_6937_(Runnable task) { tasks.add(task); }
    public ServerLevel m_129783_() { return overworld; }
    /**
     * Gives 4 for an op and 0 otherwise, while Minecraft gives an op the level stored in the ops
     * list.
     */
    public int m_129944_(GameProfile profile) { return ops.contains(profile.getId()) ? 4 : 0; }
    public void op(GameProfile profile) { ops.add(profile.getId()); }

    @Override
    public void m_213846_(Component message) { Host.out.println("[to Server] " + Host.plain(message.getString())); }

    public void tickServer() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        // Queued tasks run here, between the START and END tick events, while Minecraft runs them
        // between ticks.
        for (Runnable task : new ArrayList<>(tasks)) {
            if (!(task instanceof TickTask t) || t.m_136254_() <= tickCount) {
                tasks.remove(task);
                task.run();
            }
        }
        // Only the players' tick counters advance here, while Minecraft ticks the world and its
        // entities.
        for (ServerPlayer player : playerList.m_11314_()) player.f_19797_++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
