// Stand-in for brigadier: CommandDispatcher (parses by walking the tree with backtracking).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // Returns the node held in the tree after any merge; brigadier returns the freshly built
        // node.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        Command<S> command = find(root, new StringReader(input), source, args);
        if (command == null) throw new CommandSyntaxException("Unbekannter oder unvollständiger Befehl: " + input);
        return command.run(new CommandContext<>(source, args));
    }

    /**
     * Spaces before each token, repeated ones included, are skipped, so this stub accepts input
     * that brigadier rejects, since brigadier wants exactly one space between arguments.
     */
    private Command<S> find(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args) {
        while (reader.canRead() && reader.peek() == ' ') reader.skip();
        if (!reader.canRead()) return node.getCommand();
        for (boolean literals : new boolean[]{true, false}) {
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof LiteralCommandNode != literals || !child.canUse(source)) continue;
                int start = reader.getCursor();
                Map<String, Object> childArgs = new HashMap<>(args);
                try {
                    child.parse(reader, childArgs);
                    if (reader.getCursor() > start && (!reader.canRead() || reader.peek() == ' ')) {
                        Command<S> command = find(child, reader, source, childArgs);
                        if (command != null) {
                            args.putAll(childArgs);
                            return command;
                        }
                    }
                } catch (CommandSyntaxException ignored) {
                }
                reader.setCursor(start);
            }
        }
        return null;
    }
}
