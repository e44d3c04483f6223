// Stand-in for Minecraft 1.20.1: GuiGraphics drawing with java.awt onto a BufferedImage.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;
import net.minecraft.network.chat.Component;
import standin.Host;

public class GuiGraphics {
    private static final int[] CODES = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};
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
        drawnTexts.add(Host.plain(text));
        g.setTransform(pose.transform());
        g.setFont(font.awt);
        if (shadow) draw(font, text, x + 1, y + 1, color, true);
        return draw(font, text, x, y, color, false) + (shadow ? 1 : 0);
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

    private int draw(Font font, String text, int x, int y, int base, boolean dark) {
        float cx = x;
        int color = base;
        StringBuilder run = new StringBuilder();
        for (int i = 0; i <= text.length(); i++) {
            boolean code = i < text.length() - 1 && text.charAt(i) == '§';
            if (i < text.length() && !code) { run.append(text.charAt(i)); continue; }
            if (run.length() > 0) {
                int c = dark ? color & 0xFF000000 | (color & 0xFCFCFC) >> 2 : color;
                g.setColor(new Color(c, true));
                g.drawString(run.toString(), cx, y + font.ascent);
                cx += font.rawWidth(run.toString());
                run.setLength(0);
            }
            if (code) {
                char k = Character.toLowerCase(text.charAt(++i));
                int idx = "0123456789abcdef".indexOf(k);
                if (idx >= 0) color = base & 0xFF000000 | CODES[idx];
                else if (k == 'r') color = base;
            }
        }
        return (int) Math.ceil(cx);
    }
}
