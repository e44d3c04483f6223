// Stand-in for Minecraft 1.20.1: the banned players, held in memory; a ban is over at its end date.
package net.minecraft.server.players;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UserBanList {
    private final Map<UUID, UserBanListEntry> entries = new HashMap<>();

    public void m_11381_(UserBanListEntry entry) { entries.put(entry.profile.getId(), entry); }

    /** The ban that still holds for this player, or null. */
    UserBanListEntry get(UUID id) {
        entries.values().removeIf(e -> e.expires.before(new Date()));
        return entries.get(id);
    }

    public void pardon(UUID id) { entries.remove(id); }
}
