// Stand-in for Minecraft 1.20.1: the multiplayer server list screen (no servers, only a back button).
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
    private final Screen lastScreen;

    public JoinMultiplayerScreen(Screen lastScreen) {
        super(Component.m_237113_("Mehrspieler spielen"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237113_("Zurück"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 - 100, f_96544_ - 52, 200, 20).m_253136_());
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(lastScreen); }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 20, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
