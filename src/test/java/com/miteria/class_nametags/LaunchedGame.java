/*
 * Base class for the tests. launch writes options.txt and an optional config into a game directory
 * and starts the game and the mod's client entrypoints through the launcher. It then builds a
 * world and a connection handler, fires the join event, and adds the local player. Tests must call
 * launch before player, draw, hit or icons, since these use the client, world, handler and self
 * fields it sets. draw runs the player renderer on one label and keeps the recorded text draws and
 * icon buffers for assertions.
 */
package com.miteria.class_nametags;

import com.miteria.class_nametags.api.ClassNametagsAPI;
import com.miteria.class_nametags.api.PlayerNametagRelation;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_8143;
import net.spell_engine.api.item.trinket.SpellBookItem;
import net.spell_engine.compat.TrinketsCompat;

import org.junit.jupiter.api.io.TempDir;

/** Starts the mod through the launcher on a temporary game directory and plays the game's part. */
abstract class LaunchedGame {
    static final class_2960 WIZARD_ID = new class_2960("wizards", "wizard_spell_book");
    /**
     * Static registrations happen once per class load; the three SpellBookItem entries, and not
     * the stick, are the keys StartAndConfigTest finds in the written icon_textures.
     */
    static final SpellBookItem WIZARD = class_7923.field_41178.register(WIZARD_ID, new SpellBookItem());
    static final SpellBookItem PALADIN = class_7923.field_41178.register(new class_2960("paladins", "paladin_spell_book"), new SpellBookItem());
    static final SpellBookItem PRIEST = class_7923.field_41178.register(new class_2960("priests", "priest_spell_book"), new SpellBookItem());
    static final class_1792 STICK = class_7923.field_41178.register(new class_2960("minecraft", "stick"), new class_1792());
    /** Every colour set, so that no test sees what an earlier one stored. */
    static final String OPTIONS = "classNametagsColorSelf:#0000aa\nclassNametagsColorAlly:#00aa00\n"
            + "classNametagsColorEnemy:#aa0000\nclassNametagsColorOther:#aaaaaa\n";
    /**
     * LABEL_HEIGHT is where the name is drawn with the mod disabled, and LINE is the step between
     * label lines; tests compare against both with a 1e-5 tolerance.
     */
    static final float LABEL_HEIGHT = 2.3F;
    static final float LINE = 0.25875F;

    /**
     * A fresh directory for each test; repeated launches within one test share it, which the
     * migration test relies on.
     */
    @TempDir
    Path dir;
    class_310 client;
    class_638 world;
    class_634 handler;
    class_746 self;
    class_4597 buffers;

    void launch(Path gameDir, String options, String config) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // A null options or config leaves any existing file, so a later launch in the same test
        // reads what an earlier one wrote.
        if (options != null) Files.writeString(gameDir.resolve("options.txt"), options);
        if (config != null) Files.writeString(gameDir.resolve("config/class_nametags.json"), config);
        Launcher.launch(gameDir);
        client = class_310.method_1551();
        world = new class_638();
        handler = new class_634(world);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, null, client);
        self = world.add(new class_746("Self"));
        // Later calls find the local player through this field.
        client.field_1724 = self;
    }

    void launch(String config) throws Exception {
        launch(dir, OPTIONS, config);
    }

    class_742 player(String name, double distance, class_1792 trinket) {
        class_742 player = world.add(new class_742(name));
        // The given distance is stored as the x coordinate.
        player.x = distance;
        if (trinket != null) TrinketsCompat.setSpellBookStack(player, new class_1799(trinket));
        return player;
    }

    /** Draws the player's label as the game does, keeping the quads in {@link #buffers}. */
    List<class_327.Draw> draw(class_742 player) {
        client.textRenderer.drawn.clear();
        // A new buffer source for each draw, so icons sees only this label's quads.
        buffers = new class_4597();
        client.entityRenderDispatcher.playerRenderer.method_4213(player, class_2561.method_43470(player.name), new class_4587(), buffers, 0xF000F0);
        return List.copyOf(client.textRenderer.drawn);
    }

    /** Each icon quad's layer and alpha, in drawing order. */
    List<String> icons() {
        return buffers.buffers.entrySet().stream().map(entry -> entry.getKey().name() + ":" + entry.getValue().vertices.get(0).alpha()).toList();
    }

    void hit(class_1297 attacker, class_1297 victim) {
        // The packet takes the victim's id first and the attacker's second.
        handler.method_49034(new class_8143(victim.method_5628(), attacker.method_5628()));
    }

    static PlayerNametagRelation relation(class_742 player) {
        return ClassNametagsAPI.getRelation(player);
    }
}
