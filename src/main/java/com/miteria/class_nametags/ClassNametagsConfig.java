package com.miteria.class_nametags;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.spell_engine.api.item.trinket.SpellBookItem;

/**
 * The on-disk config at {@code config/class_nametags.json}, backfilled with
 * every spellbook item. {@code icon_textures} maps item ids to optional
 * texture ids; an empty value falls back to the item model's own sprite.
 * {@code no_spellbook_texture} is drawn for players without a book.
 */
public class ClassNametagsConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * Returned by get until load runs, so get never returns null.
     */
    private static final ClassNametagsConfig FALLBACK = new ClassNametagsConfig();
    /**
     * Optional is stored because the map cannot hold null. An unparsable value is cached as empty
     * and not parsed again.
     */
    private static final Map<String, Optional<class_2960>> TEXTURES = new ConcurrentHashMap<>();

    private static ClassNametagsConfig loaded;

    /** Master switch; also published for other mods. */
    public boolean enabled = true;

    /** Icon drawn for players with no spellbook equipped. */
    public String no_spellbook_texture = "class_nametags:textures/icon/no_class.png";

    /** {@code item id} -> custom icon texture. Empty strings render the item's own sprite. */
    public Map<String, String> icon_textures = new TreeMap<>();

    public static ClassNametagsConfig get() {
        return loaded != null ? loaded : FALLBACK;
    }

    public static void load() {
        Path dir = FabricLoader.getInstance().getConfigDir();
        Path path = dir.resolve("class_nametags.json");
        Path legacy = dir.resolve("prominent").resolve("nametag_spellbook_icons.json");
        boolean existed = Files.exists(path);
        // The legacy file is read only while the new one is missing. Writes always go to the new
        // path, so migration happens once.
        Path source = !existed && Files.exists(legacy) ? legacy : path;

        ClassNametagsConfig config = new ClassNametagsConfig();
        boolean parseFailed = false;
        if (Files.exists(source)) {
            try {
                ClassNametagsConfig read = GSON.fromJson(Files.readString(source), ClassNametagsConfig.class);
                // Gson returns null for an empty file, and the defaults then apply.
                if (read != null) config = read;
            } catch (Exception exception) {
                // Never overwrite a file we couldn't read; run on defaults instead.
                parseFailed = true;
                ClassNametags.LOGGER.error("Could not read {}, using defaults and leaving the file alone", source, exception);
            }
        }
        // A null map from the file becomes empty. Copying into a TreeMap keeps the written keys
        // sorted.
        config.icon_textures = config.icon_textures == null ? new TreeMap<>() : new TreeMap<>(config.icon_textures);

        // Backfill any spellbook we know about but the file doesn't list yet.
        boolean changed = false;
        // Only items registered by this point are backfilled.
        for (class_1792 item : class_7923.field_41178) {
            if (!(item instanceof SpellBookItem)) continue;
            String id = class_7923.field_41178.method_10221(item).toString();
            if (!config.icon_textures.containsKey(id)) {
                config.icon_textures.put(id, "");
                changed = true;
            }
        }

        loaded = config;
        // Cached ids may be stale after a reload, so the cache is cleared.
        TEXTURES.clear();
        ClassNametags.publishState();

        // The file is written when it is new (including a legacy migration) or gained entries. It
        // is never written after a failed parse.
        if (!parseFailed && (!existed || changed)) {
            try {
                Files.createDirectories(path.getParent());
                Files.writeString(path, GSON.toJson(config));
            } catch (IOException exception) {
                ClassNametags.LOGGER.error("Could not write {}", path, exception);
            }
        }
    }

    /** The configured texture for an item, or {@code null} to use the item model sprite. */
    public static class_2960 customTexture(class_2960 itemId) {
        // Unlisted ids and empty values both give null, which means the model sprite is used.
        return resolve(get().icon_textures.get(itemId.toString()));
    }

    public static class_2960 noSpellbookTexture() {
        return resolve(get().no_spellbook_texture);
    }

    private static class_2960 resolve(String value) {
        if (value == null || value.isBlank()) return null;
        return TEXTURES.computeIfAbsent(value, path ->
                Optional.ofNullable(class_2960.method_12829(path.trim()))).orElse(null);
    }
}
