// Stand-in for Minecraft 1.20.1: the client singleton, plus plain-named entry points for standin.Host.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;
    public final Font f_91062_ = new Font();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    private final SoundManager soundManager = new SoundManager();
    private final Window window = new Window();
    private int mouseX = -1, mouseY = -1;

    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; }

    public SoundManager m_91106_() { return soundManager; }

    /**
     * Unlike the game, the old screen gets no removed() call, and a null screen with a world
     * loaded just closes the GUI, with no death-screen check.
     */
    public void m_91152_(Screen screen) {
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        if (screen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(f_91080_, screen);
            if (MinecraftForge.EVENT_BUS.post(event)) return;
            screen = event.getNewScreen();
        }
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    public List<String> render(BufferedImage img) {
        List<String> texts = new ArrayList<>();
        GuiGraphics graphics = new GuiGraphics(img, texts);
        // The world is stood in for by one flat fill, not rendered.
        graphics.m_280509_(0, 0, img.getWidth(), img.getHeight(), f_91073_ != null ? 0xFF3B4A3F : 0xFF000000);
        if (f_91073_ != null) {
            // Forge posts one event after each HUD overlay (here hotbar, health, food and chat), then one for the whole HUD.
            for (int i = 0; i < 4; i++) MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, 0f));
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics, 0f));
        }
        if (f_91080_ != null) f_91080_.m_88315_(graphics, mouseX, mouseY, 0f);
        return texts;
    }

    public void press(int x, int y) {
        mouseX = x;
        mouseY = y;
        if (f_91080_ != null) f_91080_.m_6375_(x, y, 0);
    }

    public void type(String text) {
        for (char c : text.toCharArray()) {
            if (f_91080_ != null && c == '\b') f_91080_.m_7933_(259, 0, 0);
            else if (f_91080_ != null) f_91080_.m_5534_(c, 0);
        }
    }

    public void esc() {
        if (f_91080_ != null) f_91080_.m_7933_(256, 0, 0);
    }

    public String screenName() { return f_91080_ == null ? "keiner" : f_91080_.getClass().getSimpleName(); }
}
