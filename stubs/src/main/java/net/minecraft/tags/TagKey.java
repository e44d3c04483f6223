// Stand-in for Minecraft 1.20.1: a tag; this stand-in keeps its members with it.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location, Set<String> members) {
}
