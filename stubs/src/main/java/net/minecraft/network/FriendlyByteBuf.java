// Stand-in for Minecraft 1.20.1: a netty ByteBuf with length-prefixed UTF-8 strings.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, 32767); }

    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalStateException("Text mit " + s.length() + " Zeichen, erlaubt sind " + maxLength);
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // A four-byte int prefix, where Minecraft writes a VarInt.
        writeInt(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public String m_130277_() { return m_130136_(32767); }

    /**
     * maxLength is ignored here, while Minecraft rejects longer strings.
     */
    public String m_130136_(int maxLength) { return readCharSequence(readInt(), StandardCharsets.UTF_8).toString(); }
}
