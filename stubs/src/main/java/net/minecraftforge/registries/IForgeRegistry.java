// Stand-in for Forge 47: a registry of ids to values.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();
    ResourceLocation getKey(V value);
    V getValue(ResourceLocation id);
    boolean containsKey(ResourceLocation id);
    Collection<V> getValues();
}
