// Stand-in for Minecraft 1.20.1: the en_us translations of every loaded namespace.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language m_128107_() { return INSTANCE; }

    public String m_6834_(String key) { return entries.getOrDefault(key, key); }

    /**
     * Reads only en_us, with later namespaces overriding shared keys; Minecraft loads the chosen
     * language through its resource manager.
     */
    public void load(ClassLoader loader, String namespace) {
        try (InputStream in = loader.getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            Map<String, String> map = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {}.getType());
            entries.putAll(map);
        } catch (Exception e) {
            throw new IllegalStateException("Sprachdatei von " + namespace + " unlesbar", e);
        }
    }
}
