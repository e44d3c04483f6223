package com.example.examplemod.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Issues unique German-style mobile numbers for SIM cards, persisted in dorf4_sims.json.
 */
public class SimManager {
    private static File saveFile;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Set<String> issued = new LinkedHashSet<>();
    private static final Random RANDOM = new Random();

    public static void init(File dataDir) {
        saveFile = new File(dataDir, "dorf4_sims.json");
        load();
    }

    public static void shutdown() {
        save();
    }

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
        if (saveFile == null || !saveFile.exists()) return;
        try (Reader r = new FileReader(saveFile)) {
            Type type = new TypeToken<List<String>>(){}.getType();
            List<String> list = GSON.fromJson(r, type);
            if (list != null) issued.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void save() {
        // Before init, numbers are only kept in memory.
        if (saveFile == null) return;
        try {
            saveFile.getParentFile().mkdirs();
            try (Writer w = new FileWriter(saveFile)) {
                GSON.toJson(issued, w);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
