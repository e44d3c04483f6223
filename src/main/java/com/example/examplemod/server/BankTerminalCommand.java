package com.example.examplemod.server;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * /bankterminal: opens the bank terminal for bank employees and players of permission level 2.
 */
public class BankTerminalCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("bankterminal")
            .executes(ctx -> {
                ServerPlayer player;
                try {
                    player = ctx.getSource().m_81375_();
                } catch (Exception e) {
                    ctx.getSource().m_81352_(Component.m_237115_("message.dorf4mod.sim.player_only"));
                    return 0;
                }
                if (!mayUse(player)) {
                    ctx.getSource().m_81352_(Component.m_237113_("§cNur Bankangestellte können das Bankterminal benutzen!"));
                    return 0;
                }
                BankTerminalManager.handleRequest(player);
                return 1;
            }));
    }

    /** The terminal and its packets are for bank employees and players of permission level 2. */
    public static boolean mayUse(ServerPlayer player) {
        return JobManager.getJob(player.m_20148_()) == PlayerJob.BANK || player.m_20310_(2);
    }
}
