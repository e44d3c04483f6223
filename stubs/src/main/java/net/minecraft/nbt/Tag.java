// Stand-in for Minecraft 1.20.1: an NBT tag.
package net.minecraft.nbt;

public interface Tag {
}
