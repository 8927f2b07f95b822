// Stand-in for Forge's ForgeConfigSpec: int values in ranges under sections, loaded from a TOML file with night-config as Forge does.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Only int ranges and comments are supported; Forge's builder also defines booleans, doubles,
 * enums, lists and more.
 */
public class ForgeConfigSpec {
    private final Map<String, IntValue> values;
    private final Map<String, String> comments;

    private ForgeConfigSpec(Builder builder) {
        values = builder.values;
        comments = builder.comments;
    }

    /** Reads the file; a missing or out-of-range value is set back to its default and the file written again. */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().build()) {
            config.load();
            boolean corrected = false;
            for (Map.Entry<String, IntValue> entry : values.entrySet()) {
                IntValue value = entry.getValue();
                if (config.get(entry.getKey()) instanceof Integer read && read >= value.min && read <= value.max) {
                    value.value = read;
                } else {
                    value.value = value.defaultValue;
                    config.set(entry.getKey(), value.defaultValue);
                    corrected = true;
                }
            }
            if (corrected) {
                comments.forEach(config::setComment);
                config.save();
            }
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, IntValue> values = new LinkedHashMap<>();
        private final Map<String, String> comments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            takeComment();
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            push(name);
            IntValue value = new IntValue(defaultValue, min, max);
            values.put(String.join(".", path), value);
            pop();
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(this);
        }

        private void takeComment() {
            if (comment != null) comments.put(String.join(".", path), comment);
            comment = null;
        }
    }

    public static class IntValue {
        private final int defaultValue;
        private final int min;
        private final int max;
        private int value;

        private IntValue(int defaultValue, int min, int max) {
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        public Integer get() {
            return value;
        }
    }
}
