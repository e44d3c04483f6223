// Stand-in for Minecraft 1.20.1: the GUI font, a java.awt sans-serif font with a line height of 9.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

public class Font {
    static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    public final int f_92710_ = 9;
    final java.awt.Font awt;
    final float ascent;

    public Font() {
        java.awt.Font f = new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 10);
        if (!f.getFamily().startsWith("DejaVu")) f = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 10);
        LineMetrics lm = f.getLineMetrics("Ag", FRC);
        // Scales so ascent plus descent fill the 9-pixel line; widths are AWT metrics, not the
        // game's glyph widths.
        awt = f.deriveFont(10f * f_92710_ / (lm.getAscent() + lm.getDescent()));
        ascent = awt.getLineMetrics("Ag", FRC).getAscent();
    }

    public int m_92895_(String text) { return (int) Math.ceil(rawWidth(text)); }

    float rawWidth(String text) { return text.isEmpty() ? 0 : (float) awt.getStringBounds(text, FRC).getWidth(); }
}
