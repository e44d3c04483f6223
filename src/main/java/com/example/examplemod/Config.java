/*
 * Builds the mod's Forge config spec with one string setting, the server address the title screen
 * connects to, which has a default value.
 */
package com.example.examplemod;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.ConfigValue<String> SERVER_ADDRESS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        SERVER_ADDRESS = builder
                .comment("Adresse des Servers, mit dem sich der Titelbildschirm verbindet (z. B. localhost oder play.example.de:25565)")
                .define("serverAddress", "localhost");
        // The spec is built only after the define call, so the address setting is part of it.
        SPEC = builder.build();
    }
}
