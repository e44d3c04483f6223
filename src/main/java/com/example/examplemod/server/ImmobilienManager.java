/*
 * Keeps a list of properties in memory and persists it as JSON. init sets the file in the given
 * data directory and loads it, replacing the current list. save writes the whole list back.
 */
package com.example.examplemod.server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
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

    private static final List<Property> properties = new ArrayList<>();
    private static File saveFile;

    public static void init(File dataDir) {
        saveFile = new File(dataDir, "dorf4_immobilien.json");
        load();
    }

    private static void load() {
        properties.clear();
        // A missing or unreadable file makes JsonStore.read return null, which leaves the list
        // empty.
        List<Property> list = JsonStore.read(saveFile, new TypeToken<List<Property>>(){}.getType());
        if (list != null) properties.addAll(list);
    }

    public static void save() {
        JsonStore.write(saveFile, properties);
    }
}
