package com.example.examplemod.server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stores all SMS in dorf4_messages.json.
 */
public class MessageManager {
    private static File saveFile;
    private static final List<StoredMessage> messages = new ArrayList<>();

    public static void init(File dataDir) {
        saveFile = new File(dataDir, "dorf4_messages.json");
        load();
    }

    public static void shutdown() {
        save();
    }

    public static void addMessage(StoredMessage msg) {
        messages.add(msg);
        save();
    }

    /** Messages sent to or from the number, oldest first. */
    public static List<StoredMessage> getInbox(String number) {
        List<StoredMessage> result = new ArrayList<>();
        for (StoredMessage m : messages) {
            if (number.equals(m.sender()) || number.equals(m.target())) result.add(m);
        }
        // Stable sort, so messages with the same timestamp keep their order of arrival.
        result.sort(Comparator.comparingLong(StoredMessage::timestamp));
        return result;
    }

    private static void load() {
        messages.clear();
        List<StoredMessage> list = JsonStore.read(saveFile, new TypeToken<List<StoredMessage>>(){}.getType());
        if (list != null) messages.addAll(list);
    }

    private static void save() {
        JsonStore.write(saveFile, messages);
    }
}
