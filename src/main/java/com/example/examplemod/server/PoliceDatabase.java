package com.example.examplemod.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Police reports and notes, saved in dorf4_police.json. Uses FireDatabase's report and note types.
 */
public class PoliceDatabase {
    private static class Data {
        List<FireDatabase.IncidentReport> reports = new ArrayList<>();
        List<FireDatabase.Note> notes = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static File saveFile;
    private static Data data = new Data();

    public static void init(File dataDir) {
        saveFile = new File(dataDir, "dorf4_police.json");
        data = new Data();
        if (!saveFile.exists()) return;
        try (Reader r = new FileReader(saveFile)) {
            Data loaded = GSON.fromJson(r, Data.class);
            if (loaded != null) {
                if (loaded.reports == null) loaded.reports = new ArrayList<>();
                if (loaded.notes == null) loaded.notes = new ArrayList<>();
                data = loaded;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shutdown() {
        if (saveFile == null) return;
        try {
            saveFile.getParentFile().mkdirs();
            try (Writer w = new FileWriter(saveFile)) {
                GSON.toJson(data, w);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
