// Stand-in for NeoForge's ModConfigSpec: commented, sectioned config values with defaults.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Only boolean values can be defined, and a missing or wrongly typed value becomes its default in
 * memory without the file being corrected, unlike NeoForge.
 */
public class ModConfigSpec {
    private final Map<List<String>, String> comments;
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(Map<List<String>, String> comments, List<ConfigValue<?>> values) {
        this.comments = comments;
        this.values = values;
    }

    public CommentedConfig createDefaultConfig() {
        CommentedConfig config = CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance());
        values.forEach(v -> config.set(v.path, v.defaultValue));
        comments.forEach((path, comment) -> config.setComment(path, comment));
        return config;
    }

    public void acceptConfig(CommentedConfig config) {
        values.forEach(v -> v.accept(config.get(v.path)));
    }

    public static class Builder {
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) { this.comment = comment; return this; }

        public Builder push(String path) {
            currentPath.add(path);
            takeComment();
            return this;
        }

        public Builder pop() { currentPath.remove(currentPath.size() - 1); return this; }

        public BooleanValue define(String path, boolean defaultValue) {
            currentPath.add(path);
            BooleanValue value = new BooleanValue(List.copyOf(currentPath), defaultValue);
            takeComment();
            currentPath.remove(currentPath.size() - 1);
            values.add(value);
            return value;
        }

        private void takeComment() {
            if (comment != null) comments.put(List.copyOf(currentPath), comment);
            comment = null;
        }

        public ModConfigSpec build() { return new ModConfigSpec(comments, values); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        @SuppressWarnings("unchecked")
        void accept(Object read) {
            value = defaultValue.getClass().isInstance(read) ? (T) read : defaultValue;
        }

        /**
         * Before any config is accepted this returns the default, where NeoForge throws because
         * the config is not loaded yet.
         */
        @Override
        public T get() { return value; }

        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) { super(path, defaultValue); }
    }
}
