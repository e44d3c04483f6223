// Stand-in for Minecraft 1.20.1: the multiplayer server list screen (the mod opens its own title screen instead).
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
    public JoinMultiplayerScreen(Screen lastScreen) { super(Component.m_237113_("Mehrspieler spielen")); }
}
