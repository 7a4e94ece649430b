/*
 * Tests the mod's start-up and stored settings by launching it on prepared game directories and
 * reading back the files it writes and the values it publishes. It covers migrating
 * prominentNametagClassColor options to classNametagsColor ones, writing the config and migrating
 * a legacy one from the prominent folder, and choosing icons. It also covers parsing colours and
 * saving them through setColor. Some tests launch more than once on the same temporary directory,
 * so each later launch reads what the earlier one left.
 */
package com.miteria.class_nametags;

import static com.miteria.class_nametags.api.PlayerNametagRelation.ALLY;
import static com.miteria.class_nametags.api.PlayerNametagRelation.ENEMY;
import static com.miteria.class_nametags.api.PlayerNametagRelation.OTHER;
import static com.miteria.class_nametags.api.PlayerNametagRelation.SELF;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.miteria.class_nametags.api.ClassIcon;
import com.miteria.class_nametags.api.ClassNametagsAPI;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ObjectShare;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class StartAndConfigTest extends LaunchedGame {
    @Test
    void startMigratesLegacyColoursWritesTheConfigAndPublishesState() throws Exception {
        ObjectShare share = FabricLoader.getInstance().getObjectShare();
        // Both keys are preset to a string, so the asserts below prove that start-up overwrote
        // them.
        share.put("classnametags:active", "unset");
        share.put("classnametags:extra_label_height", "unset");
        // Only a legacy ally colour is given and no config, so the mod must migrate the one and
        // write the other.
        launch(dir, "prominentNametagClassColorAlly:#123456\n", null);

        List<String> options = Files.readAllLines(dir.resolve("options.txt"));
        assertTrue(options.contains("classNametagsColorAlly:#123456"), options::toString);
        // No line outside classNametagsColor survives, so the legacy key is removed rather than
        // kept beside its replacement.
        assertTrue(options.stream().allMatch(line -> line.startsWith("classNametagsColor")), options::toString);
        // icon_textures holds one key per registered spell book, excluding the stick, and a book
        // with no texture gets an empty string.
        assertEquals(Set.of("wizards:wizard_spell_book", "paladins:paladin_spell_book", "priests:priest_spell_book"),
                JsonParser.parseString(Files.readString(dir.resolve("config/class_nametags.json")))
                        .getAsJsonObject().getAsJsonObject("icon_textures").asMap().keySet());
        assertTrue(Files.readString(dir.resolve("config/class_nametags.json")).contains("\"priests:priest_spell_book\": \"\""));
        assertEquals(true, share.get("classnametags:active"));
        assertEquals(20.0F, share.get("classnametags:extra_label_height"));
    }

    @Test
    void theLegacyConfigIsMigratedOnceAndAnUnreadableFileIsLeftAlone() throws Exception {
        Path config = dir.resolve("config/class_nametags.json");
        Path legacy = dir.resolve("config/prominent/nametag_spellbook_icons.json");
        Files.createDirectories(legacy.getParent());
        Files.writeString(legacy, "{\"icon_textures\": {\"wizards:wizard_spell_book\": \"wizards:textures/wizard.png\"}}");
        launch(null);
        // The legacy wizard texture is carried over and the other books are added with empty
        // textures.
        String migrated = Files.readString(config);
        assertTrue(migrated.contains("\"wizards:wizard_spell_book\": \"wizards:textures/wizard.png\"")
                && migrated.contains("\"paladins:paladin_spell_book\": \"\""), migrated);

        // Once the config exists, a changed legacy file does not alter it.
        Files.writeString(legacy, "{\"icon_textures\": {\"wizards:wizard_spell_book\": \"wizards:textures/other.png\"}}");
        launch(null);
        assertEquals(migrated, Files.readString(config));

        // The truncated JSON stays untouched, and the mod runs on defaults: the class line stays
        // active and the wizard icon comes from the block atlas instead of a configured texture.
        Files.writeString(config, "{ \"enabled\": false,");
        launch(null);
        assertEquals("{ \"enabled\": false,", Files.readString(config));
        assertTrue(ClassNametagsAPI.isClassLineActive());
        assertEquals("minecraft:textures/atlas/blocks.png", ClassNametagsAPI.getIcon(player("Wizard", 5, WIZARD)).texture().toString());
    }

    @Test
    void iconsComeFromTheConfigElseTheItemSpriteElseThePlaceholder() throws Exception {
        // "Not an id" is not a usable id for no_spellbook_texture, so the bookless player gets the
        // class_nametags placeholder below.
        launch("{\"no_spellbook_texture\": \"Not an id\", \"icon_textures\": {\"wizards:wizard_spell_book\": \"wizards:textures/wizard.png\"}}");
        // A configured texture is used whole, with UVs from 0 to 1.
        assertEquals(new ClassIcon(new class_2960("wizards", "textures/wizard.png"), 0.0F, 1.0F, 0.0F, 1.0F),
                ClassNametagsAPI.getIcon(player("Wizard", 5, WIZARD)));
        ClassIcon paladin = ClassNametagsAPI.getIcon(player("Paladin", 5, PALADIN));
        // With no configured texture, the paladin's icon is its item sprite on the block atlas,
        // spanning 1/16 of its width.
        assertEquals("minecraft:textures/atlas/blocks.png", paladin.texture().toString());
        assertEquals(1 / 16.0F, paladin.maxU() - paladin.minU(), 1e-6);
        assertEquals(new ClassIcon(new class_2960("class_nametags", "textures/icon/no_class.png"), 0.0F, 1.0F, 0.0F, 1.0F),
                ClassNametagsAPI.getIcon(player("Bookless", 5, null)));
    }

    @Test
    void coloursAreReadFromOptionsWithBadValuesFallingBackToTheDefault() throws Exception {
        // #fff is rejected, so ally keeps its default; where both an old and a new enemy key are
        // given, the new one (#abcdef) wins; read colours gain full alpha.
        launch(dir, "classNametagsColorSelf:#123456\nclassNametagsColorAlly:#fff\n"
                + "prominentNametagClassColorEnemy:#654321\nclassNametagsColorEnemy:#abcdef\n", null);
        assertEquals(0xFF123456, ClassNametagsAPI.getColor(SELF));
        assertEquals(ClassNametagsAPI.getDefaultColor(ALLY), ClassNametagsAPI.getColor(ALLY));
        assertEquals(0xFFABCDEF, ClassNametagsAPI.getColor(ENEMY));
    }

    @Test
    void setColorStoresAnOpaqueColourAndSavesItAtOnce() throws Exception {
        launch(null);
        // The zero alpha given is replaced with 0xFF, and the colour is written to options.txt
        // without any other save call.
        ClassNametagsAPI.setColor(OTHER, 0x00123456);
        assertEquals(0xFF123456, ClassNametagsAPI.getColor(OTHER));
        assertTrue(Files.readAllLines(dir.resolve("options.txt")).contains("classNametagsColorOther:#123456"));
    }
}
