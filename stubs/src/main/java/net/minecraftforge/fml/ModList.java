// Stand-in for Forge 47: the list of loaded mods (filled by the host).
package net.minecraftforge.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ModList {
    public static final Set<String> LOADED = ConcurrentHashMap.newKeySet();
    private static final ModList INSTANCE = new ModList();

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modid) { return LOADED.contains(modid); }
}
