// Stand-in for Minecraft 1.20.1: GuiGraphics drawing with java.awt onto a BufferedImage.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final Graphics2D g;
    private final List<String> drawnTexts;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage img, List<String> drawnTexts) {
        this.g = img.createGraphics();
        this.drawnTexts = drawnTexts;
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        if (color >>> 24 == 0) return;
        g.setTransform(pose.transform());
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        // Records each drawn string, shadowed or not, in the caller's list; the game keeps no such
        // record.
        drawnTexts.add(text);
        g.setTransform(pose.transform());
        g.setFont(font.awt);
        if (shadow) draw(font, text, x + 1, y + 1, color & 0xFF000000 | (color & 0xFCFCFC) >> 2);
        return draw(font, text, x, y, color) + (shadow ? 1 : 0);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280056_(font, text.getString(), x, y, color, true);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    private int draw(Font font, String text, int x, int y, int color) {
        g.setColor(new Color(color, true));
        if (!text.isEmpty()) g.drawString(text, x, y + font.ascent);
        return (int) Math.ceil(x + font.rawWidth(text));
    }
}
