/*
 * Reads and changes player money. When init finds the kuronomy player-variables capability by
 * reflection, it uses that; otherwise it uses an in-memory map keyed by UUID. Both balance methods
 * try the capability first: they read its public "bal" field, and addBalance also calls
 * syncPlayerVariables. Any error falls through to the map. Dirty money is kept separately as a
 * double in the player's persistent NBT data, and formatBalance shortens amounts for display.
 */
package com.example.examplemod.server;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModList;

public final class EconomyService {
    private EconomyService() {}

    /**
     * Set only by init, and false whenever any reflection step there throws.
     */
    private static boolean kuroAvailable = false;
    private static Capability<?> playerVariablesCapability = null;
    /**
     * Never written to disk, so it is empty after a restart and reads 0 for players who were never
     * credited.
     */
    private static final ConcurrentHashMap<UUID, Double> fallbackBalances = new ConcurrentHashMap<>();

    public static void init() {
        try {
            // Reflection to locate the capability in Kuronomy mod
            Class<?> modVars = Class.forName("kuronomy.network.KuronomyModVariables");
            Field capField = modVars.getField("PLAYER_VARIABLES_CAPABILITY");
            // The static field is read with a null instance.
            playerVariablesCapability = (Capability<?>) capField.get(null);
            kuroAvailable = true;
            ModList.get().isLoaded("kuronomy");
        } catch (Throwable t) {
            kuroAvailable = false;
        }
    }

    public static double getBalance(ServerPlayer player) {
        if (kuroAvailable && playerVariablesCapability != null) {
            try {
                LazyOptional<?> lazyCap = player.getCapability(playerVariablesCapability, null);
                if (lazyCap.isPresent()) {
                    Object cap = lazyCap.orElse(null);
                    Field balField = cap.getClass().getField("bal");
                    return balField.getDouble(cap);
                }
            } catch (Throwable t) {
                // swallow
            }
        }
        // Reached when the capability is unavailable, absent on this player, or any reflective
        // step throws.
        return fallbackBalances.getOrDefault(player.m_20148_(), 0.0);
    }

    public static void addBalance(ServerPlayer player, double amount) {
        if (kuroAvailable && playerVariablesCapability != null) {
            try {
                LazyOptional<?> lazyCap = player.getCapability(playerVariablesCapability, null);
                if (lazyCap.isPresent()) {
                    Object cap = lazyCap.orElse(null);
                    Field balField = cap.getClass().getField("bal");
                    double current = balField.getDouble(cap);
                    // Example: bal 100 with amount -30 gives 70; there is no lower bound here.
                    balField.setDouble(cap, current + amount);

                    // Sync player variables to the client
                    Method syncMethod = cap.getClass().getMethod("syncPlayerVariables", Entity.class);
                    // The return keeps the fallback map from also being credited. If
                    // syncPlayerVariables throws after the field was set, the catch falls through
                    // and the map is credited as well.
                    syncMethod.invoke(cap, player);
                    return;
                }
            } catch (Throwable t) {
                // swallow
            }
        }
        // merge adds to any existing value, or stores amount as the first value.
        fallbackBalances.merge(player.m_20148_(), amount, Double::sum);
    }

    public static double getDirtyMoney(ServerPlayer player) {
        // A missing key reads as 0.0.
        return player.getPersistentData().m_128459_("dorf4mod_dirty_money");
    }

    public static void addDirtyMoney(ServerPlayer player, double amount) {
        double current = getDirtyMoney(player);
        player.getPersistentData().m_128347_("dorf4mod_dirty_money", current + amount);
    }

    public static String formatBalance(double amount) {
        // Example: 2500000 gives "2.5M €", 1500 gives "1.5k €" and 999.5 gives "999.50 €".
        // Negative amounts always take the last branch. String.format uses the default locale, so
        // the decimal separator may be a comma.
        if (amount >= 1000000) {
            return String.format("%.1fM €", amount / 1000000.0);
        } else if (amount >= 1000) {
            return String.format("%.1fk €", amount / 1000.0);
        } else {
            return String.format("%.2f €", amount);
        }
    }

    public static boolean isKuroAvailable() {
        return kuroAvailable;
    }
}
