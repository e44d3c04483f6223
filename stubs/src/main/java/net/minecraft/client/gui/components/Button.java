// Stand-in for Minecraft 1.20.1: Button, a grey button with a centred label.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractWidget {
    public static final CreateNarration f_252438_ = Supplier::get;
    protected final OnPress f_93717_;

    /**
     * The narration argument is ignored and not stored.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.f_93717_ = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public void m_5691_() { f_93717_.m_93750_(this); }

    @Override
    public void m_5716_(double mouseX, double mouseY) { m_5691_(); }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws plain filled rectangles in place of the game's button texture, with a white border
        // when hovered or focused.
        int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();
        graphics.m_280509_(x, y, x + w, y + h, m_198029_() ? 0xFFFFFFFF : 0xFF000000);
        graphics.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF6F6F6F);
        graphics.m_280509_(x + 1, y + 1, x + w - 1, y + 2, 0xFFA8A8A8);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), x + w / 2, y + (h - 8) / 2, 0xFFFFFF);
    }

    public interface OnPress {
        void m_93750_(Button button);
    }

    public interface CreateNarration {
        MutableComponent m_253695_(Supplier<MutableComponent> defaultNarration);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        public Button m_253136_() { return new Button(x, y, width, height, message, onPress, f_252438_); }
    }
}
