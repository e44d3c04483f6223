// Stand-in for Forge 47: a config spec; load() reads/writes plain `path = "value"` lines instead of TOML.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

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
                String v = read.get(c.key());
                if (v == null) missing = true;
                else c.parse(v);
            }
            if (!missing) return;
            List<String> out = new ArrayList<>();
            for (ConfigValue<?> c : values) {
                for (String line : c.comment) out.add("# " + line);
                out.add(c.key() + " = \"" + c.value + "\"");
            }
            if (file.toAbsolutePath().getParent() != null) Files.createDirectories(file.toAbsolutePath().getParent());
            Files.write(file, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder comment(String... comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String path) {
            current.addAll(Arrays.asList(path.split("\\.")));
            comment = new String[0];
            return this;
        }

        public Builder pop() {
            if (current.isEmpty()) throw new IllegalArgumentException("Attempted to pop 1 elements when we only had: " + current);
            current.remove(current.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            List<String> full = new ArrayList<>(current);
            full.addAll(Arrays.asList(path.split("\\.")));
            ConfigValue<T> value = new ConfigValue<>(full, defaultValue, comment);
            comment = new String[0];
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(new ArrayList<>(values)); }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String[] comment;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String[] comment) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.value = defaultValue;
        }

        public List<String> getPath() { return path; }
        public T get() { return value; }
        public void set(T value) { this.value = value; }

        private String key() { return String.join(".", path); }

        @SuppressWarnings("unchecked")
        private void parse(String s) {
            Object v = s;
            if (defaultValue instanceof Boolean) v = Boolean.valueOf(s);
            else if (defaultValue instanceof Integer) v = Integer.valueOf(s);
            else if (defaultValue instanceof Long) v = Long.valueOf(s);
            else if (defaultValue instanceof Double) v = Double.valueOf(s);
            value = (T) v;
        }
    }
}
