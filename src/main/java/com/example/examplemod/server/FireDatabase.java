package com.example.examplemod.server;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fire brigade incident reports and notes, saved in dorf4_fire.json. The two types and load are
 * also used by PoliceDatabase; ClientFireData parses the types on the client.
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

    private static File saveFile;
    private static Data data = new Data();

    public static void init(File dataDir) {
        saveFile = new File(dataDir, "dorf4_fire.json");
        data = load(saveFile);
    }

    public static void shutdown() {
        JsonStore.write(saveFile, data);
    }

    static Data load(File file) {
        Data loaded = JsonStore.read(file, Data.class);
        return loaded != null ? loaded : new Data();
    }
}
