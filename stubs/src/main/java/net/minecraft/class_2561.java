package net.minecraft;

/** Stand-in for Minecraft's Text: a string with a style. */
public interface class_2561 {
    String getString();

    class_2583 method_10866();

    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }
}
