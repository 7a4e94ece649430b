package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's GameOptions: options.txt, {@code key:value} a line, read and written by
 * one visiting pass over the options. The stand-in has none of its own, so only what mixins add to
 * the pass is kept.
 */
public class class_315 {
    private final Path file;

    public class_315(class_310 client, Path gameDir) {
        file = gameDir.resolve("options.txt");
        method_1636();
    }

    public void method_1636() {
        Map<String, String> stored = new HashMap<>();
        try {
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file)) {
                    int colon = line.indexOf(':');
                    if (colon > 0) stored.put(line.substring(0, colon), line.substring(colon + 1));
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        method_33666((key, current) -> stored.getOrDefault(key, current));
    }

    /** Replaces the file with exactly the options visited. */
    public void method_1640() {
        StringBuilder lines = new StringBuilder();
        method_33666((key, value) -> {
            lines.append(key).append(':').append(value).append('\n');
            return value;
        });
        try {
            Files.writeString(file, lines);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private void method_33666(class_5823 visitor) {
    }

    /** The game gives its own opacity only when text backgrounds are not limited to chat, as by default they are. */
    public float method_19343(float fallback) {
        return fallback;
    }

    /** Stand-in for GameOptions.Visitor: given an option and its current value, gives the value to keep. */
    public interface class_5823 {
        String method_33683(String key, String current);
    }
}
