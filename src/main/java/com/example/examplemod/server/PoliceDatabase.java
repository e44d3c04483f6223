package com.example.examplemod.server;

import java.io.File;

/**
 * Police reports and notes, saved in dorf4_police.json in FireDatabase's format.
 */
public class PoliceDatabase {
    private static File saveFile;
    private static FireDatabase.Data data = new FireDatabase.Data();

    public static void init(File dataDir) {
        saveFile = new File(dataDir, "dorf4_police.json");
        data = FireDatabase.load(saveFile);
    }

    public static void shutdown() {
        JsonStore.write(saveFile, data);
    }
}
