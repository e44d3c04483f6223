// Stand-in for Minecraft 1.20.1: render state; blending and shader colour are only kept, not applied.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static boolean blend;
    private static final float[] shaderColor = {1, 1, 1, 1};

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static void defaultBlendFunc() {}

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }

    public static float[] getShaderColor() { return shaderColor; }
}
