// Stand-in for Minecraft 1.20.1: the pose stack, a stack of 2D transforms (scale and translation).
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new AffineTransform()); }

    public void m_85836_() { stack.push(new AffineTransform(stack.peek())); }

    public void m_85841_(float x, float y, float z) { stack.peek().scale(x, y); }

    public void m_252880_(float x, float y, float z) { stack.peek().translate(x, y); }

    public void m_85849_() { stack.pop(); }

    public AffineTransform transform() { return stack.peek(); }
}
