// Stand-in for Minecraft 1.20.1: the game window, a fixed 854x480 GUI.
package com.mojang.blaze3d.platform;

public class Window {
    public int m_85445_() { return 854; }

    public int m_85446_() { return 480; }
}
