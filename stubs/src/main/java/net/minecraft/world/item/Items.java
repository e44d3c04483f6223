// Stand-in for Minecraft 1.20.1: the vanilla items the mod uses.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_42406_ = ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft:bread"), new Item(new Item.Properties()));
}
