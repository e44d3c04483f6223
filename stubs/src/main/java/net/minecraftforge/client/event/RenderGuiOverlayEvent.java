// Stand-in for Forge 47: posted after each HUD overlay is drawn (only Post). It borrows window and
// graphics from RenderGuiEvent; in Forge the two are separate events.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.GuiGraphics;

public class RenderGuiOverlayEvent extends RenderGuiEvent {
    protected RenderGuiOverlayEvent(Window window, GuiGraphics guiGraphics, float partialTick) { super(window, guiGraphics, partialTick); }

    public static class Post extends RenderGuiOverlayEvent {
        public Post(Window window, GuiGraphics guiGraphics, float partialTick) { super(window, guiGraphics, partialTick); }
    }
}
