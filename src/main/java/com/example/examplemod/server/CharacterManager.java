/*
 * Keeps one character record (vorname, nachname, alter) per player UUID in a concurrent map and
 * mirrors it to dorf4_characters.json. init sets the file and loads it. Every set or delete
 * rewrites the whole file, and shutdown writes it once more. BankTerminalManager reads names
 * through hasCharacter and getCharacter.
 */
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
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CharacterManager {
    /**
     * Null until init runs; until then load and save return without doing anything.
     */
    private static File saveFile;

    /**
     * The no-argument constructor and public fields let Gson build instances while reading.
     */
    public static class Character {
        public String vorname;
        public String nachname;
        public int alter;

        public Character() {}
        public Character(String vorname, String nachname, int alter) {
            this.vorname = vorname;
            this.nachname = nachname;
            this.alter = alter;
        }

        public String getFullName() {
            // Null fields print as "null", so a missing nachname gives "Max null".
            return vorname + " " + nachname;
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * ConcurrentHashMap lets save iterate while other calls put or remove entries. It rejects null
     * keys and values.
     */
    private static final Map<UUID, Character> characters = new ConcurrentHashMap<>();

    public static void init(File configDir) {
        saveFile = new File(configDir, "dorf4_characters.json");
        load();
    }

    public static boolean hasCharacter(UUID uuid) {
        return characters.containsKey(uuid);
    }

    /**
     * Returns null when no character is stored, which is why callers check hasCharacter first.
     */
    public static Character getCharacter(UUID uuid) {
        return characters.get(uuid);
    }

    public static void setCharacter(UUID uuid, String vorname, String nachname, int alter) {
        // Replaces any earlier character for the same UUID.
        characters.put(uuid, new Character(vorname, nachname, alter));
        save();
    }

    public static void deleteCharacter(UUID uuid) {
        characters.remove(uuid);
        save();
    }

    private static void load() {
        if (saveFile == null || !saveFile.exists()) return;
        try (Reader r = new FileReader(saveFile)) {
            // The JSON keys are UUID strings because save writes a map with String keys.
            Type type = new TypeToken<Map<String, Character>>(){}.getType();
            Map<String, Character> raw = GSON.fromJson(r, type);
            if (raw != null) {
                // A key that is not a valid UUID throws and ends the loop. Entries added before it
                // stay in the map.
                raw.forEach((k, v) -> characters.put(UUID.fromString(k), v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save() {
        if (saveFile == null) return;
        try {
            // Creates the config directory if it is missing, before the file is opened for
            // writing.
            saveFile.getParentFile().mkdirs();
            // LinkedHashMap keeps the concurrent map's iteration order in the written JSON.
            Map<String, Character> raw = new java.util.LinkedHashMap<>();
            characters.forEach((k, v) -> raw.put(k.toString(), v));
            try (Writer w = new FileWriter(saveFile)) {
                GSON.toJson(raw, w);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shutdown() {
        save();
    }
}
