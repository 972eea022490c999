// Stand-in for NeoForge's ModConfigSpec: the values a mod defines, in sections with comments, loaded from
// a TOML file with night-config. A missing file is written with the defaults; a value out of its range is
// clamped into it and one of the wrong type is set back to its default, and the file is saved again.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * Builder gathers values under dotted paths built by push and pop, and a pending comment goes to
 * the next section or value. load then reads the TOML file and replaces each value in definition
 * order with its corrected form, writing it back with its comment, then adds the section comments
 * and saves.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<String, String> sectionComments;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<String, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig cfg = CommentedFileConfig.builder(file, TomlFormat.instance())
                .preserveInsertionOrder().sync().build()) {
            cfg.load();
            for (ConfigValue<?> value : values) {
                value.load(cfg);
            }
            sectionComments.forEach(cfg::setComment);
            cfg.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<String, String> sectionComments = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) {
                sectionComments.put(String.join(".", path), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(defaultValue), name);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(defaultValue), name);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(defaultValue, min, max), name);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(defaultValue, min, max), name);
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) {
            return add(new EnumValue<>(defaultValue), name);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values, sectionComments);
        }

        private <V extends ConfigValue<?>> V add(V value, String name) {
            value.path = path.isEmpty() ? name : String.join(".", path) + "." + name;
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        final T defaultValue;
        String path;
        String comment;
        T value;

        ConfigValue(T defaultValue) {
            this.defaultValue = this.value = defaultValue;
        }

        /**
         * Before load this stub returns the default value, whereas NeoForge's ConfigValue.get
         * throws an IllegalStateException while the config is not yet loaded.
         */
        public T get() {
            return value;
        }

        /** The value to use for what the file holds. */
        T correct(Object raw) {
            return defaultValue.getClass().isInstance(raw) ? (T) raw : defaultValue;
        }

        void load(CommentedConfig cfg) {
            value = correct(cfg.get(path));
            cfg.set(path, value instanceof Enum<?> e ? e.name() : value);
            if (comment != null) {
                cfg.setComment(path, comment);
            }
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(int defaultValue, int min, int max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer correct(Object raw) {
            return raw instanceof Number n ? Math.max(min, Math.min(max, n.intValue())) : defaultValue;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Double correct(Object raw) {
            return raw instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : defaultValue;
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(T defaultValue) {
            super(defaultValue);
        }

        @Override
        T correct(Object raw) {
            try {
                return Enum.valueOf(defaultValue.getDeclaringClass(), String.valueOf(raw));
            } catch (IllegalArgumentException e) {
                return defaultValue;
            }
        }
    }
}
