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
import java.util.ArrayList;
import java.util.List;

/**
 * Properties (name, owner, price), saved in dorf4_immobilien.json.
 */
public class ImmobilienManager {
    public static class Property {
        public String name;
        public String owner;
        public double price;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final List<Property> properties = new ArrayList<>();
    private static File saveFile;

    public static void init(File dataDir) {
        saveFile = new File(dataDir, "dorf4_immobilien.json");
        load();
    }

    private static void load() {
        properties.clear();
        if (!saveFile.exists()) return;
        try (Reader r = new FileReader(saveFile)) {
            Type type = new TypeToken<List<Property>>(){}.getType();
            List<Property> list = GSON.fromJson(r, type);
            if (list != null) properties.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save() {
        if (saveFile == null) return;
        try {
            saveFile.getParentFile().mkdirs();
            try (Writer w = new FileWriter(saveFile)) {
                GSON.toJson(properties, w);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
