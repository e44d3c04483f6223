// Stand-in for brigadier: LiteralCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override
    public String getName() { return literal; }

    @Override
    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        int end = reader.getCursor() + literal.length();
        String input = reader.getString();
        // A mismatch throws a plain message here, where brigadier throws its built-in
        // literal-incorrect error carrying the reader's context.
        if (!input.startsWith(literal, reader.getCursor()) || end < input.length() && input.charAt(end) != ' ')
            throw new CommandSyntaxException("Erwartet: " + literal);
        reader.setCursor(end);
    }
}
