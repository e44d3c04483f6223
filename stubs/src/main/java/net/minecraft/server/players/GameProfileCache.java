// Stand-in for Minecraft 1.20.1: the profiles of players seen, kept in usercache.json.
package net.minecraft.server.players;

import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

public class GameProfileCache {
    private final Path file;
    private final Map<String, GameProfile> byName = new LinkedHashMap<>();

    public GameProfileCache(Path file) {
        this.file = file;
        try {
            if (Files.exists(file)) for (GameProfile p : new Gson().fromJson(Files.readString(file), GameProfile[].class)) byName.put(p.getName().toLowerCase(Locale.ROOT), p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void m_10991_(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
        try {
            Files.writeString(file, new Gson().toJson(byName.values()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only cached names are found here, while Minecraft also asks the profile service about
     * unknown names.
     */
    public Optional<GameProfile> m_10996_(String name) { return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT))); }

    public Optional<GameProfile> m_11002_(UUID id) {
        return byName.values().stream().filter(p -> p.getId().equals(id)).findFirst();
    }

    /**
     * The callback runs at once on the calling thread, while Minecraft looks the name up
     * asynchronously.
     */
    public void m_143967_(String name, Consumer<Optional<GameProfile>> callback) { callback.accept(m_10996_(name)); }
}
