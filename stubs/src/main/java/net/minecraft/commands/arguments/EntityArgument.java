// Stand-in for Minecraft 1.20.1: EntityArgument (player() only: a player name or @s).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        // Only "@s" and plain names resolve here; Minecraft's selector parser also accepts @p, @a,
        // @r and UUIDs.
        ServerPlayer player = target.equals("@s") ? source.m_230896_() : source.m_81377_().m_6846_().m_11255_(target);
        if (player == null) throw new CommandSyntaxException("Es wurde kein Spieler gefunden");
        return player;
    }

    @Override
    public String parse(StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    }
}
