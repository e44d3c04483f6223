// Stand-in for Minecraft 1.20.1: EditBox, a one-line text field (typing appends, backspace deletes).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String value) { this.value = value.length() > maxLength ? value.substring(0, maxLength) : value; }

    public String m_94155_() { return value; }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        m_94144_(value);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!m_93696_() || c < ' ' || c == 127 || c == '§') return false;
        if (value.length() < maxLength) value += c;
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (!m_93696_() || key != 259) return false;
        if (!value.isEmpty()) value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_(), ty = y + (h - 8) / 2;
        graphics.m_280509_(x - 1, y - 1, x + w + 1, y + h + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x, y, x + w, y + h, 0xFF000000);
        String shown = value;
        while (font.m_92895_(shown) > w - 8) shown = shown.substring(1);
        int end = x + 4;
        // An empty box shows the message in grey, where the game shows its hint only while
        // unfocused.
        if (shown.isEmpty()) graphics.m_280430_(font, m_6035_(), x + 4, ty, 0x707070);
        else end = graphics.m_280056_(font, shown, x + 4, ty, 0xFFFFFF, true);
        if (m_93696_()) graphics.m_280509_(end, ty - 1, end + 1, ty + 10, 0xFFD0D0D0);
    }
}
