// Stand-in for Minecraft 1.20.1: render state; blending and shader colour have no effect on this stand-in's drawing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void enableBlend() {}

    public static void defaultBlendFunc() {}

    public static void setShaderColor(float r, float g, float b, float a) {}
}
