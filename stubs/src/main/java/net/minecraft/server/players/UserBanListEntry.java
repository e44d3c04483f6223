// Stand-in for Minecraft 1.20.1: one player's ban, with its end and reason.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.Date;

public class UserBanListEntry {
    final GameProfile profile;
    final Date expires;
    final String reason;

    public UserBanListEntry(GameProfile profile, Date created, String source, Date expires, String reason) {
        this.profile = profile;
        this.expires = expires;
        this.reason = reason;
    }
}
