// Stand-in for Forge 47: the registry implementation; every registry is found by its key.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) ALL.computeIfAbsent(key, k -> new ForgeRegistry<>());
    }

    public static Collection<ForgeRegistry<?>> all() { return ALL.values(); }

    public <T extends V> T register(ResourceLocation id, T value) {
        V old = values.put(id, value);
        if (old != null) ids.remove(old);
        ids.put(value, id);
        return value;
    }

    @Override public ResourceLocation getKey(V value) { return ids.getOrDefault(value, new ResourceLocation("minecraft:air")); }
    @Override public V getValue(ResourceLocation id) { return values.get(id); }
}
