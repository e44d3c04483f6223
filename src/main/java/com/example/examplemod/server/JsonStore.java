package com.example.examplemod.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;

/**
 * Reads and writes the JSON files of SimManager, MessageManager, ContractManager,
 * ImmobilienManager, CompanyConfig and the fire and police databases.
 */
final class JsonStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** The file's content, or null if there is no file or it can't be read. */
    static <T> T read(File file, Type type) {
        if (file == null || !file.exists()) return null;
        try (Reader r = new FileReader(file)) {
            return GSON.fromJson(r, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static void write(File file, Object data) {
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
