// Stand-in for Minecraft 1.20.1: a literal or translatable text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    @Override
    public String getString() {
        if (args == null) return text;
        String pattern = Language.m_128107_().m_6834_(text);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        try {
            // String.format takes more specifiers than Minecraft's translations, which accept only
            // %s and %n$s.
            return String.format(pattern, shown);
        } catch (RuntimeException e) {
            return pattern;
        }
    }

    @Override
    public String toString() { return getString(); }
}
