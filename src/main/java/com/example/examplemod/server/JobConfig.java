/*
 * Loads job definitions (id, display name, salary, emergency number, colour) and a payout interval
 * from dorf4mod/jobs_config.json. The first time, when the file is missing, it writes a default
 * file with seven jobs. init must run before any lookup, since every lookup reads the static jobs
 * list. Lookups by id fall back to the "keiner" entry, so a null or unknown id still yields a
 * non-null entry.
 */
package com.example.examplemod.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class JobConfig {

    /**
     * Gson fills this class through its implicit no-argument constructor, so a field missing from
     * a JSON entry keeps the default below. Note that the default gehalt is 0, not the 20 that
     * writeDefaults gives keiner.
     */
    public static final class JobEntry {
        public String id = "keiner";
        public String anzeigename = "Bürger";
        public int gehalt = 0;
        public String notruf_nummer = null;
        public String farbe = "#AAAAAA";
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Cleared and refilled by load, and read by every lookup.
     */
    private static final List<JobEntry> jobs = new ArrayList<>();
    private static File configFile;

    public static void init(File configDir) {
        File modDir = new File(configDir, "dorf4mod");
        // The folder is created before the file check, so that writeDefaults can create the file
        // inside it.
        if (!modDir.exists()) modDir.mkdirs();
        configFile = new File(modDir, "jobs_config.json");
        
        // Defaults are written only when no file exists. An existing file is never merged with
        // them.
        if (!configFile.exists()) {
            writeDefaults();
        }
        load();
    }

    /**
     * The list order matters for getByNotrufNummer, which returns the first match: rettung comes
     * before feuerwehr, so the number 112 maps to rettung.
     */
    private static void writeDefaults() {
        List<JobEntry> defaults = new ArrayList<>();
        
        JobEntry polizei = new JobEntry();
        polizei.id = "polizei";
        polizei.anzeigename = "Polizei";
        polizei.gehalt = 70;
        polizei.notruf_nummer = "110";
        polizei.farbe = "#3399FF";
        defaults.add(polizei);

        JobEntry rettung = new JobEntry();
        rettung.id = "rettung";
        rettung.anzeigename = "Rettungsdienst";
        rettung.gehalt = 65;
        rettung.notruf_nummer = "112";
        rettung.farbe = "#FF4444";
        defaults.add(rettung);

        JobEntry feuerwehr = new JobEntry();
        feuerwehr.id = "feuerwehr";
        feuerwehr.anzeigename = "Feuerwehr";
        feuerwehr.gehalt = 60;
        feuerwehr.notruf_nummer = "112";
        feuerwehr.farbe = "#FF8800";
        defaults.add(feuerwehr);

        JobEntry buergermeister = new JobEntry();
        buergermeister.id = "buergermeister";
        buergermeister.anzeigename = "Bürgermeister";
        buergermeister.gehalt = 115;
        buergermeister.notruf_nummer = null;
        buergermeister.farbe = "#FFD700";
        defaults.add(buergermeister);

        JobEntry bauer = new JobEntry();
        bauer.id = "bauer";
        bauer.anzeigename = "Bauer";
        bauer.gehalt = 40;
        bauer.notruf_nummer = null;
        bauer.farbe = "#66BB6A";
        defaults.add(bauer);

        JobEntry haendler = new JobEntry();
        haendler.id = "haendler";
        haendler.anzeigename = "Händler";
        haendler.gehalt = 50;
        haendler.notruf_nummer = null;
        haendler.farbe = "#AB47BC";
        defaults.add(haendler);

        JobEntry keiner = new JobEntry();
        keiner.id = "keiner";
        keiner.anzeigename = "Bürger";
        keiner.gehalt = 20;
        keiner.notruf_nummer = null;
        keiner.farbe = "#AAAAAA";
        defaults.add(keiner);

        Map<String, Object> root = new LinkedHashMap<>();
        // _info is a note for people editing the file, and load never reads it.
        root.put("_info", "Dorf 4 Mod - Job Konfiguration. payout_interval kann DAILY oder WEEKLY sein.");
        root.put("payout_interval", "DAILY");
        root.put("jobs", defaults);

        try (FileWriter writer = new FileWriter(configFile)) {
            GSON.toJson(root, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds whatever string the file supplies. load copies it without checking it against DAILY or
     * WEEKLY.
     */
    public static String payoutInterval = "DAILY";

    private static void load() {
        jobs.clear();
        try (FileReader reader = new FileReader(configFile)) {
            Type mapType = new TypeToken<Map<String, Object>>() {}.getType();
            Map<String, Object> root = GSON.fromJson(reader, mapType);
            // A file without a jobs key ends load here, before the keiner fallback below, so the
            // list stays empty.
            if (root == null || !root.containsKey("jobs")) return;

            if (root.containsKey("payout_interval")) {
                payoutInterval = root.get("payout_interval").toString();
            }

            // The jobs value was parsed into generic maps. Writing it back to JSON and reading it
            // as List<JobEntry> lets Gson fill the typed fields.
            String jobsJson = GSON.toJson(root.get("jobs"));
            Type listType = new TypeToken<List<JobEntry>>(){}.getType();
            List<JobEntry> loaded = GSON.fromJson(jobsJson, listType);
            if (loaded != null) {
                jobs.addAll(loaded);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Fallback if "keiner" missing
        if (jobs.stream().noneMatch(j -> "keiner".equals(j.id))) {
            // The added entry has gehalt 0 from the field defaults.
            jobs.add(new JobEntry());
        }
    }

    public static List<JobEntry> getJobs() {
        return Collections.unmodifiableList(jobs);
    }

    public static JobEntry getById(String id) {
        if (id == null) return getKeiner();
        // Ids match ignoring case, so "Polizei" finds polizei, and null or no match gives the
        // keiner entry. getKeiner() is evaluated before the search, even when a match exists.
        return jobs.stream().filter(j -> j.id.equalsIgnoreCase(id)).findFirst().orElse(getKeiner());
    }

    public static Optional<JobEntry> getByNotrufNummer(String nummer) {
        // Matches exactly, in list order, and entries with a null number never match. nummer
        // itself must not be null, because equals is called on it.
        return jobs.stream().filter(j -> nummer.equals(j.notruf_nummer)).findFirst();
    }

    public static int getSalary(String jobId) {
        // An unknown id pays the keiner salary, which is 20 in the default file.
        return getById(jobId).gehalt;
    }

    /**
     * Matches "keiner" case-sensitively, unlike getById. When no such entry exists, each call
     * returns a new default entry with gehalt 0.
     */
    private static JobEntry getKeiner() {
        return jobs.stream().filter(j -> "keiner".equals(j.id)).findFirst()
                .orElseGet(JobEntry::new);
    }
}
