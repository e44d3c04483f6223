package com.example.examplemod.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Clickable area that draws nothing; the owning screen draws it itself.
 */
public class InvisibleButton extends Button {

    public InvisibleButton(int x, int y, int w, int h, Button.OnPress onPress) {
        super(x, y, w, h, Component.m_237113_(""), onPress, Button.f_252438_);
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }
}
