/*
 * Tracks each player's job and boss flag in memory, saves both to dorf4mod/jobs.json, and answers
 * lookups such as the employees of a job or the online players reachable by an emergency number.
 * Each job is stored as one string per UUID, "jobId;chef" or "jobId;mitarbeiter", which load
 * splits back into the jobs and bosses maps. Pending invites live in a third map that is never
 * written to disk. init must run before setJob, because save writes to storageFile.
 */
package com.example.examplemod.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class JobManager {

    private static final Gson GSON = new Gson();
    /**
     * A player missing from this map counts as PlayerJob.NONE; see getJob.
     */
    private static final Map<UUID, PlayerJob> jobs = new ConcurrentHashMap<>();
    /**
     * Only true values are stored, so a missing key means the player is not a boss.
     */
    private static final Map<UUID, Boolean> bosses = new ConcurrentHashMap<>();
    private static final Map<UUID, PlayerJob> pendingInvites = new ConcurrentHashMap<>();
    private static File storageFile;

    public static void init(File configDir) {
        File modDir = new File(configDir, "dorf4mod");
        if (!modDir.exists()) {
            modDir.mkdirs();
        }
        storageFile = new File(modDir, "jobs.json");
        // JobConfig loads its own file from the same configDir before this class reads jobs.json.
        JobConfig.init(configDir); // initialize the JobConfig
        load();
    }

    public static void shutdown() {
        save();
    }

    private static void load() {
        try {
            if (!storageFile.exists()) return;
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            Map<String, String> data;
            try (FileReader reader = new FileReader(storageFile)) {
                data = GSON.fromJson(reader, type);
            }
            // The maps are cleared only after the file has parsed. A parse failure leaves the
            // previous state intact, and the file is moved to .bak so no save overwrites it.
            jobs.clear();
            bosses.clear();
            if (data != null) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    String val = entry.getValue();
                    boolean isBoss = false;
                    // Example: "polizei;chef" gives job id polizei and boss true, while
                    // "polizei;mitarbeiter" or a plain "polizei" gives boss false. The chef test
                    // ignores case.
                    if (val.contains(";")) {
                        String[] split = val.split(";");
                        val = split[0];
                        if (split.length > 1 && split[1].equalsIgnoreCase("chef")) {
                            isBoss = true;
                        }
                    }
                    UUID id = UUID.fromString(entry.getKey());
                    jobs.put(id, PlayerJob.fromId(val));
                    if (isBoss) {
                        bosses.put(id, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            storageFile.renameTo(new File(storageFile.getPath() + ".bak"));
        }
    }

    private static void save() {
        try {
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            Map<String, String> data = new HashMap<>();
            // Only players in jobs are written, so a boss flag without a job is dropped. Each
            // entry that is not a boss gets the ;mitarbeiter suffix.
            for (Map.Entry<UUID, PlayerJob> entry : jobs.entrySet()) {
                boolean isBoss = bosses.getOrDefault(entry.getKey(), false);
                data.put(entry.getKey().toString(), entry.getValue().getId() + (isBoss ? ";chef" : ";mitarbeiter"));
            }
            // The whole file is rewritten on every save.
            try (FileWriter writer = new FileWriter(storageFile)) {
                GSON.toJson(data, type, writer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PlayerJob getJob(UUID playerId) {
        // An unknown player gets PlayerJob.NONE rather than null.
        return jobs.getOrDefault(playerId, PlayerJob.NONE);
    }

    public static boolean isBoss(UUID playerId) {
        return bosses.getOrDefault(playerId, false);
    }

    public static void setJob(UUID playerId, PlayerJob job, boolean isBoss) {
        // Setting NONE removes the player from both maps instead of storing it, so the file holds
        // only employed players. Each call saves at once.
        if (job == PlayerJob.NONE) {
            jobs.remove(playerId);
            bosses.remove(playerId);
        } else {
            jobs.put(playerId, job);
            if (isBoss) {
                bosses.put(playerId, true);
            } else {
                bosses.remove(playerId);
            }
        }
        save();
    }

    public static void setPendingInvite(UUID playerId, PlayerJob job) {
        // A new invite replaces any earlier one for the same player. Invites are kept only in this
        // static map, so they last only while the server runs.
        pendingInvites.put(playerId, job);
    }

    public static PlayerJob getPendingInvite(UUID playerId) {
        return pendingInvites.getOrDefault(playerId, PlayerJob.NONE);
    }

    public static void clearPendingInvite(UUID playerId) {
        pendingInvites.remove(playerId);
    }

    /** Gibt alle konfigurierten Job-IDs zurück. */
    public static List<String> getConfiguredJobIds() {
        List<String> ids = new ArrayList<>();
        for (JobConfig.JobEntry entry : JobConfig.getJobs()) {
            ids.add(entry.id);
        }
        return ids;
    }

    public static List<String> getEmployees(MinecraftServer server, String jobId) {
        List<String> result = new ArrayList<>();
        for (Map.Entry<UUID, PlayerJob> entry : jobs.entrySet()) {
            // equals is case-sensitive here, unlike the emergency-number lookup below.
            if (entry.getValue().getId().equals(jobId)) {
                String name = "Unknown";
                if (server != null) {
                    // Names come from a GameProfile looked up by UUID. With no server, or when no
                    // profile is found, the entry reads Unknown.
                    Optional<GameProfile> profile = server.m_129927_().m_11002_(entry.getKey());
                    if (profile.isPresent()) {
                        name = profile.get().getName();
                    }
                }
                boolean isBoss = isBoss(entry.getKey());
                // A boss is listed with " (Chef)" after the name.
                result.add(name + (isBoss ? " (Chef)" : ""));
            }
        }
        return result;
    }

    /** Gibt alle Online-Spieler mit einem bestimmten Beruf zurück. */
    public static List<ServerPlayer> getOnlinePlayersWithJob(MinecraftServer server, PlayerJob job) {
        List<ServerPlayer> result = new ArrayList<>();
        // Only online players are checked, and jobs are compared by reference with ==.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (getJob(player.m_20148_()) == job) {
                result.add(player);
            }
        }
        return result;
    }

    /**
     * Gibt alle Online-Spieler zurück, deren Beruf zur Notrufnummer gehört.
     * Beispiel: "110" → alle Online-Polizisten.
     */
    public static List<ServerPlayer> getOnlinePlayersForEmergencyNumber(MinecraftServer server, String nummer) {
        // With the default config, "110" finds polizei, but "112" finds only rettung, since
        // getByNotrufNummer returns the first match; feuerwehr members are never returned for it.
        // A number that no job has returns an empty list.
        Optional<JobConfig.JobEntry> entry = JobConfig.getByNotrufNummer(nummer);
        if (entry.isEmpty()) return new ArrayList<>();
        String targetId = entry.get().id;
        List<ServerPlayer> result = new ArrayList<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Job ids are compared ignoring case.
            if (getJob(player.m_20148_()).getId().equalsIgnoreCase(targetId)) {
                result.add(player);
            }
        }
        return result;
    }
}
