/*
 * Keeps a per-company income amount in a JSON file under the config directory, loaded lazily on
 * first use. Both accessors call ensureLoaded first. setCompanyIncome writes the whole map back
 * after every change.
 */
package com.example.examplemod.server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Periodic company income per company, kept in config/dorf4mod/company_income.json. Names are
 * stored lower-cased, like CompanyManager's keys, so lookups ignore case.
 */
public class CompanyConfig {
    private static final Map<String, Double> incomes = new TreeMap<>();
    private static boolean loaded = false;

    public static double getCompanyIncome(String name) {
        ensureLoaded();
        // Companies without an entry yield 0.0.
        return incomes.getOrDefault(name.toLowerCase(), 0.0);
    }

    public static void setCompanyIncome(String name, double amount) {
        ensureLoaded();
        incomes.put(name.toLowerCase(), amount);
        save();
    }

    private static File file() {
        return FMLPaths.CONFIGDIR.get().resolve("dorf4mod").resolve("company_income.json").toFile();
    }

    private static void ensureLoaded() {
        if (loaded) return;
        // The flag is set before reading, so a missing or unreadable file is not retried and the
        // map stays empty.
        loaded = true;
        incomes.clear();
        Map<String, Double> data = JsonStore.read(file(), new TypeToken<Map<String, Double>>(){}.getType());
        // Keys from the file are lower-cased as well, so hand-edited mixed-case names still match
        // lookups.
        if (data != null) data.forEach((k, v) -> incomes.put(k.toLowerCase(), v));
    }

    private static void save() {
        JsonStore.write(file(), incomes);
    }
}
