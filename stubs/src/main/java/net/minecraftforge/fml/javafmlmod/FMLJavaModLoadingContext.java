// Stand-in for Forge 47: what a mod's constructor gets: its mod bus and config registration.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final IEventBus modBus;
    public final List<ForgeConfigSpec> configs = new ArrayList<>();

    public FMLJavaModLoadingContext(IEventBus modBus) { this.modBus = modBus; }

    public IEventBus getModEventBus() { return modBus; }
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { configs.add(spec); }
}
