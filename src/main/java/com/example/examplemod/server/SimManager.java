/*
 * Hands out random numbers made of 0176 and seven digits, and records every issued number in an
 * insertion-ordered set that is read from and written to dorf4_sims.json. init must run first so
 * that the file is set, and every new number is saved at once.
 */
package com.example.examplemod.server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Issues unique German-style mobile numbers for SIM cards, persisted in dorf4_sims.json.
 */
public class SimManager {
    private static File saveFile;
    private static final Set<String> issued = new LinkedHashSet<>();
    private static final Random RANDOM = new Random();

    public static void init(File dataDir) {
        saveFile = new File(dataDir, "dorf4_sims.json");
        load();
    }

    public static void shutdown() {
        save();
    }

    /**
     * Seven random digits are appended to 0176, giving a number such as 01761234567, and a new
     * draw is made whenever the candidate is already in the set.
     */
    public static String generateNumber() {
        String number;
        do {
            StringBuilder sb = new StringBuilder("0176");
            for (int i = 0; i < 7; i++) sb.append(RANDOM.nextInt(10));
            number = sb.toString();
        } while (issued.contains(number));
        issued.add(number);
        save();
        return number;
    }

    private static void load() {
        issued.clear();
        List<String> list = JsonStore.read(saveFile, new TypeToken<List<String>>(){}.getType());
        if (list != null) issued.addAll(list);
    }

    private static void save() {
        // Before init, numbers are only kept in memory.
        JsonStore.write(saveFile, issued);
    }
}
