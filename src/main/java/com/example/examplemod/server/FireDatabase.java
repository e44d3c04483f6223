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
 * Fire brigade incident reports and notes, saved in dorf4_fire.json. The two types and the file
 * handling are also used by PoliceDatabase; ClientFireData parses the types on the client.
 */
public class FireDatabase {
    public static class IncidentReport {
        public String title, text, author;
        public long time;
    }

    public static class Note {
        public String text, author;
        public long time;
    }

    static class Data {
        List<IncidentReport> reports = new ArrayList<>();
        List<Note> notes = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static File saveFile;
    private static Data data = new Data();

    public static void init(File dataDir) {
        saveFile = new File(dataDir, "dorf4_fire.json");
        data = load(saveFile);
    }

    public static void shutdown() {
        save(saveFile, data);
    }

    static Data load(File file) {
        if (!file.exists()) return new Data();
        try (Reader r = new FileReader(file)) {
            Data loaded = GSON.fromJson(r, Data.class);
            if (loaded != null) return loaded;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Data();
    }

    static void save(File file, Data data) {
        if (file == null) return;
        try {
            file.getParentFile().mkdirs();
            try (Writer w = new FileWriter(file)) {
                GSON.toJson(data, w);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
