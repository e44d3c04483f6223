// Stand-in for Minecraft 1.20.1: who runs a command, with what permission, and where output goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final CommandSource source;
    private final MinecraftServer server;
    private final Entity entity;
    private final int permission;
    private final String textName;

    public CommandSourceStack(CommandSource source, MinecraftServer server, Entity entity, int permission, String textName) {
        this.source = source;
        this.server = server;
        this.entity = entity;
        this.permission = permission;
        this.textName = textName;
    }

    /**
     * The broadcastToOps flag is ignored; the game also reports to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { source.m_213846_(message.get()); }
    /**
     * Flattens the message to a string behind the red colour code; the game styles the component
     * red.
     */
    public void m_81352_(Component message) { source.m_213846_(Component.m_237113_("§c" + message.getString())); }
    public boolean m_6761_(int level) { return permission >= level; }
    public Entity m_81373_() { return entity; }
    public ServerPlayer m_230896_() { return entity instanceof ServerPlayer p ? p : null; }
    public MinecraftServer m_81377_() { return server; }
    public String m_81368_() { return textName; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("Nur für Spieler");
    }
}
