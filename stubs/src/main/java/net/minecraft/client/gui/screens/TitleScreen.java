// Stand-in for Minecraft 1.20.1: the title screen with the main menu buttons.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() { super(Component.m_237113_("Titelbildschirm")); }

    @Override
    protected void m_7856_() {
        int x = f_96543_ / 2 - 100, y = f_96544_ / 4 + 48;
        // Single player, Options and Quit do nothing here, unlike the game, which opens their
        // screens or stops; its Realms and mods buttons are absent.
        m_142416_(Button.m_253074_(Component.m_237113_("Einzelspieler"), b -> {}).m_252987_(x, y, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Mehrspieler"), b -> f_96541_.m_91152_(new JoinMultiplayerScreen(this)))
                .m_252987_(x, y + 24, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Optionen"), b -> {}).m_252987_(x, y + 48, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Spiel beenden"), b -> {}).m_252987_(x, y + 72, 200, 20).m_253136_());
    }

    @Override
    public boolean m_6913_() { return false; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xFF2F4F6F);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_96543_ / 2f, 30, 0);
        graphics.m_280168_().m_85841_(4, 4, 4);
        graphics.m_280137_(f_96547_, "MINECRAFT", 0, 0, 0xFFFFFF);
        graphics.m_280168_().m_85849_();
        graphics.m_280056_(f_96547_, "Minecraft 1.20.1 (Stand-in)", 2, f_96544_ - 10, 0xFFFFFF, true);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
