package com.example.examplemod.server;

import java.util.Optional;

/**
 * Represents a player's professional role in the game.
 *
 * <p>{@link #NONE} applies to all players without a special role (Bürger).</p>
 */
public enum PlayerJob {
    /**
     * These ids are matched case-insensitively by fromId and are also used for the salary lookup
     * and the "job.dorf4mod." translation keys, so changing one changes those lookups.
     */
    NONE        ("keiner"),
    POLIZEI     ("polizei"),
    RETTUNG     ("rettung"),
    FEUERWEHR   ("feuerwehr"),
    BUERGERMEISTER ("buergermeister"),
    BAUER       ("bauer"),
    HAENDLER    ("haendler"),
    BANK        ("bank");

    private final String id;

    PlayerJob(String id) {
        this.id = id;
    }

    /** The ID of this job */
    public String getId() {
        return id;
    }

    /**
     * Resolves a {@link PlayerJob} from its string ID.
     * Returns {@link #NONE} if the id is unknown or null.
     */
    public static PlayerJob fromId(String id) {
        // Unknown ids also fall back to NONE, so a misspelled id is silently treated as no job.
        if (id == null) return NONE;
        for (PlayerJob job : values()) {
            if (job.id.equalsIgnoreCase(id)) {
                return job;
            }
        }
        return NONE;
    }

    /**
     * Returns the {@link PlayerJob} that should respond to the given emergency number.
     * Uses the job configuration to resolve the number; without a configured job,
     * "110" maps to {@link #POLIZEI}, "112" to {@link #RETTUNG} and anything else to {@link #NONE}.
     */
    public static PlayerJob forEmergencyNumber(String number) {
        Optional<JobConfig.JobEntry> entry = JobConfig.getByNotrufNummer(number);
        if (entry.isPresent()) {
            // A configured entry whose id matches no constant gives NONE, not the hard-coded
            // fallback.
            return fromId(entry.get().id);
        }
        // Fallback when no job is configured for the number
        switch (number) {
            // A null number reaching this switch throws NullPointerException.
            case "110": return POLIZEI;
            case "112": return RETTUNG;
            default:    return NONE;
        }
    }
}
