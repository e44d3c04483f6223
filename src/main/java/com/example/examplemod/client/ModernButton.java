/*
 * Button that draws itself as a flat coloured rectangle with a centred label in place of the base
 * button texture. The short constructor passes blue, lighter blue and white to the full one, which
 * takes fill, hover and text colours.
 */
package com.example.examplemod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Flat filled button with a centred label; the hover colour shows while the mouse is over it.
 */
public class ModernButton extends Button {

    private final int color;
    private final int hoverColor;
    private final int textColor;

    public ModernButton(int x, int y, int w, int h, Component message, Button.OnPress onPress) {
        this(x, y, w, h, message, onPress, 0xFF2563EB, 0xFF3B82F6, 0xFFFFFFFF);
    }

    public ModernButton(int x, int y, int w, int h, Component message, Button.OnPress onPress, int color, int hoverColor, int textColor) {
        super(x, y, w, h, message, onPress, Button.f_252438_);
        this.color = color;
        this.hoverColor = hoverColor;
        this.textColor = textColor;
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = this.m_252754_();
        int y = this.m_252907_();
        int w = this.m_5711_();
        int h = this.m_93694_();
        // Right and bottom edges are exclusive, so a button at x 10 with width 20 counts as
        // hovered for mouse x 10 to 29.
        boolean hover = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        guiGraphics.m_280509_(x, y, x + w, y + h, hover ? hoverColor : color);
        // Centres the label assuming 8-pixel-tall text; with height 20 it starts 6 pixels below
        // the top.
        guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_, this.m_6035_(), x + w / 2, y + (h - 8) / 2, textColor);
    }
}
