package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's I18n: the game language's translations. */
public final class class_1074 {
    /** Key to text, filled by the host as the language's resource files would be. */
    public static final Map<String, String> translations = new HashMap<>();

    private class_1074() {
    }

    public static boolean method_4663(String key) {
        return translations.containsKey(key);
    }
}
