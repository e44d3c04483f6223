// Stand-in for Minecraft 1.20.1: damage type tags.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268738_ = new TagKey<>(new ResourceLocation("bypasses_invulnerability"), Set.of("genericKill", "outOfWorld"));
}
