package com.miteria.class_nametags;

import com.miteria.class_nametags.api.PlayerNametagRelation;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_315;

/**
 * Per-{@link PlayerNametagRelation} nametag colours.
 *
 * <p>Each relation is stored in the game options under a key suffixed with
 * its pretty name ("Self"/"Ally"/"Enemy"/"Other") as a {@code #rrggbb} string.
 */
public final class ClassColors {
    private static final String KEY = "classNametagsColor";
    private static final String LEGACY_KEY = "prominentNametagClassColor";

    /**
     * All defaults carry 0xFF alpha, matching what set and parse store.
     */
    private static final Map<PlayerNametagRelation, Integer> DEFAULTS =
            new EnumMap<>(Map.of(
                    PlayerNametagRelation.SELF, 0xFF6590D6,
                    PlayerNametagRelation.ALLY, 0xFF6BBF7F,
                    PlayerNametagRelation.ENEMY, 0xFFD14141,
                    PlayerNametagRelation.OTHER, 0xFFFBD93C));

    /**
     * Starts as a copy of the defaults, so a relation with no stored key keeps its default colour.
     */
    private static final Map<PlayerNametagRelation, Integer> COLORS = new EnumMap<>(DEFAULTS);

    private static boolean migrated;

    private ClassColors() {
    }

    public static int get(PlayerNametagRelation relation) {
        return COLORS.getOrDefault(relation, 0xFFFFFFFF);
    }

    /** The default colour for a relation. */
    public static int getDefault(PlayerNametagRelation relation) {
        return DEFAULTS.getOrDefault(relation, 0xFFFFFFFF);
    }

    /** Overrides a relation colour; the alpha channel is forced opaque. */
    public static void set(PlayerNametagRelation relation, int argb) {
        // Example: 0x00123456 is stored as 0xFF123456.
        COLORS.put(relation, 0xFF000000 | (argb & 0x00FFFFFF));
    }

    public static void save() {
        class_310 client = class_310.method_1551();
        // Both null checks let this run before the client or its options exist. In that case it
        // does nothing.
        if (client != null && client.field_1690 != null) client.field_1690.method_1640();
    }

    /** Writes the relation colours to the options visitor or, when loading, reads them back. */
    public static void visit(class_315.class_5823 visitor, boolean loading) {
        for (PlayerNametagRelation relation : PlayerNametagRelation.values()) {
            String label = pretty(relation);
            if (!loading) {
                // Saving writes only the new key. Legacy keys are read but never written back.
                visitor.method_33683(KEY + label, format(get(relation)));
                continue;
            }

            // Reading: fall back to the legacy key and flag the migration.
            String value = visitor.method_33683(KEY + label, "");
            if (value.isEmpty()) {
                value = visitor.method_33683(LEGACY_KEY + label, "");
                // If neither key is present, the colour already in the map stays.
                if (value.isEmpty()) continue;
                migrated = true;
            }
            // An unparsable value resets to the relation's default, not to the previous colour.
            COLORS.put(relation, parse(value, getDefault(relation)));
        }
    }

    /** Set while loading when a legacy key was migrated; drains the flag. */
    static boolean consumeMigrated() {
        boolean result = migrated;
        migrated = false;
        return result;
    }

    private static String pretty(PlayerNametagRelation relation) {
        String name = relation.name().toLowerCase(Locale.ROOT);
        // Example: ENEMY becomes "Enemy", giving the key "classNametagsColorEnemy".
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static String format(int argb) {
        // Alpha is dropped, so 0xFF6590D6 becomes "#6590d6".
        return String.format(Locale.ROOT, "#%06x", argb & 0x00FFFFFF);
    }

    private static int parse(String value, int fallback) {
        String hex = value.trim();
        if (hex.startsWith("#")) hex = hex.substring(1);
        // Exactly six hex digits are required, with or without '#'. A value like "#fff" falls
        // back.
        if (hex.length() != 6) return fallback;
        try {
            return 0xFF000000 | Integer.parseInt(hex, 16);
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }
}
