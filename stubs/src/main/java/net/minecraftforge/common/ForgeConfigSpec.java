// Stand-in for Forge 47: a config spec of string values; load() reads/writes plain `path = "value"` lines instead of TOML.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    @SuppressWarnings("unchecked")
    public void load(Path file) {
        try {
            Map<String, String> read = new HashMap<>();
            if (Files.exists(file)) for (String line : Files.readAllLines(file)) {
                int eq = line.indexOf('=');
                if (eq < 0 || line.trim().startsWith("#")) continue;
                String v = line.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                read.put(line.substring(0, eq).trim(), v);
            }
            boolean missing = false;
            for (ConfigValue<?> c : values) {
                String v = read.get(c.path);
                // Every value read is stored as its raw string, whatever T is, so a non-String
                // default turns into a String after load; Forge converts and checks values
                // instead.
                if (v == null) missing = true;
                else ((ConfigValue<Object>) c).value = v;
            }
            if (!missing) return;
            List<String> out = new ArrayList<>();
            for (ConfigValue<?> c : values) {
                for (String line : c.comment) out.add("# " + line);
                out.add(c.path + " = \"" + c.value + "\"");
            }
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.write(file, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder comment(String... comment) {
            this.comment = comment;
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            ConfigValue<T> value = new ConfigValue<>(path, defaultValue, comment);
            comment = new String[0];
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(new ArrayList<>(values)); }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final String[] comment;
        private T value;

        ConfigValue(String path, T defaultValue, String[] comment) {
            this.path = path;
            this.comment = comment;
            this.value = defaultValue;
        }

        /**
         * Returns the default before load, where Forge throws if the config is not loaded yet.
         */
        public T get() { return value; }
    }
}
