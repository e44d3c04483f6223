/*
 * Keeps a static registry of IBAN strings of the form DORF4-nnnn-nnnn. Player IBANs are keyed by
 * UUID, with a reverse map from IBAN back to UUID, and company IBANs are keyed by company name.
 * init must run first: it fixes the JSON file and loads it, and until then saveFile is null, so
 * load and save do nothing. Each method that creates or deletes an IBAN rewrites the whole file at
 * once. generateUnique checks every candidate against both player and company IBANs, so the two
 * kinds share one number space.
 */
package com.example.examplemod.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Verwaltet IBANs für Spielercharaktere UND Firmen.
 * Format Spieler:  DORF4-XXXX-XXXX  (4-stellig)
 * Format Firma:    DORF4-XXXX-XXXX  (4-stellig, aber mit Firmenname als Schlüssel)
 *
 * Wird als JSON gespeichert: <configDir>/dorf4_ibans.json
 */
public class IbanManager {

    /**
     * Stays null until init, and save and load return early while it is null.
     */
    private static File saveFile;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // UUID → IBAN (Spieler)
    private static final Map<UUID, String>   playerIbans   = new ConcurrentHashMap<>();
    // IBAN → UUID (Rückrichtung)
    private static final Map<String, UUID>   ibanToPlayer  = new ConcurrentHashMap<>();
    // Firmenname → IBAN
    private static final Map<String, String> companyIbans  = new ConcurrentHashMap<>();

    /**
     * One generator produces both number parts of every IBAN, for players and companies alike.
     */
    private static final Random RANDOM = new Random();

    public static void init(File configDir) {
        saveFile = new File(configDir, "dorf4_ibans.json");
        load();
    }

    // ─── Spieler-IBAN ─────────────────────────────────────────────────────────

    public static String getOrCreateIban(UUID playerUuid) {
        // A known player gets the stored IBAN with no file write. Otherwise a new IBAN is
        // generated, entered in both player maps, and saved.
        if (playerIbans.containsKey(playerUuid)) {
            return playerIbans.get(playerUuid);
        }
        String iban = generateUnique();
        playerIbans.put(playerUuid, iban);
        ibanToPlayer.put(iban, playerUuid);
        save();
        return iban;
    }

    /** Erstellt / holt die IBAN einer Firma (über Firmennamen). */
    public static String getOrCreateCompanyIban(String companyName) {
        // Company IBANs go only into companyIbans and never into ibanToPlayer, so getPlayerByIban
        // returns null for them.
        if (companyIbans.containsKey(companyName)) {
            return companyIbans.get(companyName);
        }
        String iban = generateUnique();
        companyIbans.put(companyName, iban);
        save();
        return iban;
    }

    public static UUID getPlayerByIban(String iban) {
        return ibanToPlayer.get(iban);
    }

    public static void deleteIban(String iban) {
        // Player IBANs are found through the reverse map. A company IBAN needs a scan of all
        // entries, because companyIbans is keyed by name. An unknown IBAN changes nothing, but the
        // file is still rewritten.
        if (ibanToPlayer.containsKey(iban)) {
            UUID uuid = ibanToPlayer.remove(iban);
            playerIbans.remove(uuid);
        } else if (companyIbans.containsValue(iban)) {
            // find company name
            String companyName = null;
            for (Map.Entry<String, String> entry : companyIbans.entrySet()) {
                if (entry.getValue().equals(iban)) {
                    companyName = entry.getKey();
                    break;
                }
            }
            if (companyName != null) {
                companyIbans.remove(companyName);
            }
        }
        save();
    }

    public static String getIban(UUID uuid) {
        // Returns null for a UUID that has no IBAN, and unlike getOrCreateIban it never creates
        // one.
        return playerIbans.getOrDefault(uuid, null);
    }

    public static Map<UUID, String> getAllPlayerIbans() {
        // A read-only view over the live map, so IBANs added later show through it.
        return Collections.unmodifiableMap(playerIbans);
    }

    public static String getCompanyIban(String companyName) {
        return companyIbans.get(companyName);
    }

    // ─── Generierung ──────────────────────────────────────────────────────────

    private static String generateUnique() {
        String iban;
        do {
            // nextInt(9000) yields 0 to 8999, so each part is 1000 to 9999 and always has four
            // digits. That gives 9000 × 9000 = 81,000,000 possible IBANs; for example, draws of
            // 234 and 8765 give DORF4-1234-9765.
            int part1 = 1000 + RANDOM.nextInt(9000);
            int part2 = 1000 + RANDOM.nextInt(9000);
            iban = "DORF4-" + part1 + "-" + part2;
        } while (ibanToPlayer.containsKey(iban) || companyIbans.containsValue(iban));
        return iban;
    }

    // ─── Persistenz ──────────────────────────────────────────────────────────

    @SuppressWarnings("unchecked")
    private static void load() {
        // A missing file leaves the maps empty. A read or parse error is printed, any entries
        // loaded before it stay in place, and the file is moved to .bak so no save overwrites it.
        if (saveFile == null || !saveFile.exists()) return;
        try (Reader r = new FileReader(saveFile)) {
            // The file is parsed as a raw Map, so the nested players and companies objects arrive
            // as maps of strings.
            Map<String, Object> raw = GSON.fromJson(r, Map.class);
            if (raw == null) return;

            Map<String, String> players   = (Map<String, String>) raw.getOrDefault("players",   new HashMap<>());
            Map<String, String> companies = (Map<String, String>) raw.getOrDefault("companies", new HashMap<>());

            players.forEach((k, v) -> {
                // UUID.fromString throws on a malformed key, and the catch below then handles it.
                UUID uuid = UUID.fromString(k);
                playerIbans.put(uuid, v);
                ibanToPlayer.put(v, uuid);
            });
            // Entries are added on top of whatever the maps already hold, because load never
            // clears them.
            companyIbans.putAll(companies);
        } catch (Exception e) {
            e.printStackTrace();
            saveFile.renameTo(new File(saveFile.getPath() + ".bak"));
        }
    }

    public static void save() {
        if (saveFile == null) return;
        try {
            saveFile.getParentFile().mkdirs();
            // LinkedHashMap writes players before companies, under the same two keys that load
            // reads back.
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, String> players = new LinkedHashMap<>();
            playerIbans.forEach((k, v) -> players.put(k.toString(), v));
            data.put("players",   players);
            data.put("companies", companyIbans);
            // FileWriter replaces the file's whole contents. A failure is only printed, and the
            // in-memory maps stay as they are.
            try (Writer w = new FileWriter(saveFile)) {
                GSON.toJson(data, w);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the current maps one more time and leaves them in memory.
     */
    public static void shutdown() {
        save();
    }
}
