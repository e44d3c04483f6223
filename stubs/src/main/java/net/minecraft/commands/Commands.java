// Stand-in for Minecraft 1.20.1: Commands (the server's command dispatcher).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> m_82094_() {
        return dispatcher;
    }

    public int m_230957_(CommandSourceStack source, String command) {
        String cmd = command.startsWith("/") ? command.substring(1) : command;
        // Only the first word is checked; for a source that is not a player, an unknown command is
        // printed instead of reported as a failure.
        if (dispatcher.getRoot().getChild(cmd.split(" ", 2)[0]) == null) {
            if (source.m_81373_() instanceof ServerPlayer) source.m_81352_(Component.m_237113_("Unbekannter Befehl: " + cmd));
            else Host.out.println("[cmd] " + cmd);
            return 0;
        }
        try {
            return dispatcher.execute(cmd, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("Fehler beim Ausführen: " + e));
            e.printStackTrace();
        }
        return 0;
    }
}
