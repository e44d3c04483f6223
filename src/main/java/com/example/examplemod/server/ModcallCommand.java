/*
 * Registers /modcall, which takes the rest of the line as text, prefixes it with the sender's name
 * and sends it to each online player who passes the level-2 permission check. The sender then gets
 * an error if nobody received it, or otherwise a confirmation with the count. That count is also
 * the command's result.
 */
package com.example.examplemod.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * /modcall <Nachricht>: sends the text to every online player with permission level 2.
 */
public class ModcallCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("modcall")
            .then(Commands.m_82129_("nachricht", StringArgumentType.greedyString())
                .executes(ctx -> {
                    String text = StringArgumentType.getString(ctx, "nachricht");
                    String sender = ctx.getSource().m_81368_();
                    // Built once and reused for every recipient.
                    Component msg = Component.m_237113_("§4[Modcall] §e" + sender + "§f: " + text);
                    int count = 0;
                    for (ServerPlayer player : ctx.getSource().m_81377_().m_6846_().m_11314_()) {
                        if (player.m_20310_(2)) {
                            player.m_213846_(msg);
                            count++;
                        }
                    }
                    // Returning 0 marks the command as failed when no moderator was online.
                    if (count == 0) {
                        ctx.getSource().m_81352_(Component.m_237113_("§cAktuell ist kein Moderator online."));
                        return 0;
                    }
                    // Copied into an effectively final local because the feedback lambda cannot
                    // capture the loop counter.
                    int sent = count;
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§aDeine Meldung wurde an §e" + sent
                        + " §aModerator" + (sent == 1 ? "" : "en") + " gesendet."), false);
                    return sent;
                })));
    }
}
