/*
 * Holds pending job offers in a list and persists them as JSON in the directory passed to init. An
 * offer is identified by player UUID plus company name ignoring case, and getOffer, addOffer and
 * removeOffer all use that same test. addOffer removes every match before appending, so each pair
 * keeps one offer. Changes stay in memory until save is called, which ContractCommand does after
 * each change.
 */
package com.example.examplemod.server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Open employment offers of companies, saved in dorf4_contracts.json. One offer per player and
 * company (company names compared ignoring case).
 */
public class ContractManager {
    /**
     * Null until init, and save then writes nothing because JsonStore.write returns early on a
     * null file.
     */
    private static File saveFile;
    private static final List<Offer> offers = new ArrayList<>();

    public static class Offer {
        public String companyName;
        public String playerName;
        public String playerUuid;
        /** CompanyManager.Rank name(), e.g. "MITARBEITER". */
        public String rank;
        public double salary;

        /**
         * No-argument constructor used by Gson when reading the file.
         */
        public Offer() {}
        public Offer(String companyName, String playerName, String playerUuid, String rank, double salary) {
            this.companyName = companyName;
            this.playerName = playerName;
            this.playerUuid = playerUuid;
            this.rank = rank;
            this.salary = salary;
        }

        private boolean matches(UUID uuid, String company) {
            // UUIDs are compared as strings, so playerUuid must hold the text form produced by
            // UUID.toString.
            return uuid.toString().equals(playerUuid) && companyName.equalsIgnoreCase(company);
        }
    }

    public static void init(File dataDir) {
        saveFile = new File(dataDir, "dorf4_contracts.json");
        load();
    }

    public static Offer getOffer(UUID playerUuid, String companyName) {
        for (Offer o : offers) {
            if (o.matches(playerUuid, companyName)) return o;
        }
        return null;
    }

    /** Replaces an earlier offer of the same company to the same player. */
    public static void addOffer(Offer offer) {
        // fromString throws on a malformed playerUuid before the list is touched.
        UUID uuid = UUID.fromString(offer.playerUuid);
        offers.removeIf(o -> o.matches(uuid, offer.companyName));
        offers.add(offer);
    }

    public static boolean removeOffer(UUID playerUuid, String companyName) {
        // Returns true if at least one offer was removed.
        return offers.removeIf(o -> o.matches(playerUuid, companyName));
    }

    private static void load() {
        offers.clear();
        List<Offer> list = JsonStore.read(saveFile, new TypeToken<List<Offer>>(){}.getType());
        if (list != null) offers.addAll(list);
    }

    public static void save() {
        JsonStore.write(saveFile, offers);
    }
}
