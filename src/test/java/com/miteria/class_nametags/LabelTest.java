/*
 * Tests what the mod draws for a player's label through LaunchedGame.draw, which records each text
 * draw and icon quad. It covers the name's colour and decorators, its height with the mod on and
 * off, the class line's title, passes, sneaking, distance and objective rules, name-line renderers
 * under Iris, and where the spell book is found. In the asserts, index 1 of a shown label is the
 * name and indices 2 and 3 are the dim and full passes of the class line. Heights are checked
 * against LABEL_HEIGHT and LINE.
 */
package com.miteria.class_nametags;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miteria.class_nametags.api.ClassNametagsAPI;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.irisshaders.iris.shaderpack.materialmap.NamespacedId;
import net.irisshaders.iris.shaderpack.materialmap.WorldRenderingSettings;
import net.irisshaders.iris.uniforms.CapturedRenderingState;
import net.minecraft.class_1074;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_327;
import net.minecraft.class_742;
import net.spell_engine.SpellEngineMod;
import net.spell_engine.compat.TrinketsCompat;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class LabelTest extends LaunchedGame {
    @Test
    void theNameTakesItsRelationColourThenTheDecoratorsInOrder() throws Exception {
        launch(null);
        class_742 enemy = player("Enemy", 5, null);
        hit(enemy, self);
        // A decorator that returns null does not break the chain: the next decorator still
        // receives a non-null name, since it calls getString on it.
        ClassNametagsAPI.registerNameDecorator((player, name) -> null);
        ClassNametagsAPI.registerNameDecorator((player, name) -> player != enemy ? name
                : class_2561.method_43470(name.getString() + "!").method_10862(name.method_10866()));
        // Decorators run in registration order, so "!" is appended before the brackets wrap the
        // name, giving [Enemy!]; copying the style keeps the relation colour.
        ClassNametagsAPI.registerNameDecorator((player, name) -> player != enemy ? name
                : class_2561.method_43470("[" + name.getString() + "]").method_10862(name.method_10866()));
        class_327.Draw name = draw(enemy).get(1);
        assertEquals("[Enemy!]", name.text());
        // The enemy colour #aa0000 from OPTIONS, drawn with full alpha.
        assertEquals(0xFFAA0000, name.color());
    }

    @Test
    void theNameIsColouredAndRaisedOnlyWhileEnabled() throws Exception {
        launch(null);
        List<class_327.Draw> drawn = draw(player("Other", 5, null));
        // The other colour #aaaaaa with full alpha; the name sits one LINE above LABEL_HEIGHT,
        // leaving the class line below it.
        assertEquals(0xFFAAAAAA, drawn.get(1).color());
        assertEquals(LABEL_HEIGHT + LINE, drawn.get(1).position().y, 1e-5);

        // With enabled false only two draws remain, the name is white at LABEL_HEIGHT, and no icon
        // quad is buffered.
        launch("{\"enabled\": false}");
        drawn = draw(player("Other", 5, null));
        assertEquals(2, drawn.size());
        assertEquals(0xFFFFFFFF, drawn.get(1).color());
        assertEquals(LABEL_HEIGHT, drawn.get(1).position().y, 1e-5);
        assertTrue(buffers.buffers.isEmpty());
    }

    @Test
    void theTitleComesFromAProviderElseTheTranslationElseNone() throws Exception {
        // Title keys are class_nametags.title followed by the namespace and path of the book's id.
        class_1074.translations.put("class_nametags.title.wizards.wizard_spell_book", "Wizard");
        class_1074.translations.put("class_nametags.title.paladins.paladin_spell_book", "Paladin");
        // The provider is registered before launch and answers only for the wizard book, so the
        // paladin falls back to its translation and the priest, which has none, gets an empty
        // title.
        ClassNametagsAPI.registerTitleProvider((id, book) -> id.equals(WIZARD_ID) ? class_2561.method_43470("Archmage") : null);
        launch(null);
        assertEquals("<   Archmage>", draw(player("Wizard", 5, WIZARD)).get(3).text());
        assertEquals("<   Paladin>", draw(player("Paladin", 5, PALADIN)).get(3).text());
        assertEquals("<   >", draw(player("Priest", 5, PRIEST)).get(3).text());
        assertEquals("<   >", draw(player("Bookless", 5, null)).get(3).text());
    }

    @Test
    void theClassLineDrawsDimAndFullPassesOneDimPassWhenSneakingNoneAfarAndFollowsAnObjective() throws Exception {
        launch(null);
        class_742 player = player("Player", 20, null);
        List<class_327.Draw> drawn = draw(player);
        class_327.Draw dim = drawn.get(2), full = drawn.get(3);
        // The dim pass uses layer field_33994 with alpha 0x20 and a 0x3F000000 background; the
        // full pass uses field_33993 at full alpha with no background.
        assertEquals(List.of("<   >", 0x20AAAAAA, class_327.class_6415.field_33994, 0x3F000000),
                List.of(dim.text(), dim.color(), dim.layer(), dim.background()));
        assertEquals(List.of(0xFFAAAAAA, class_327.class_6415.field_33993, 0), List.of(full.color(), full.layer(), full.background()));
        assertEquals(LABEL_HEIGHT, full.position().y, 1e-5);
        // The icon follows the same pattern: a see-through quad at alpha 32, then a normal one at
        // 255.
        assertEquals(List.of("text_see_through:32", "text:255"), icons());

        // Sneaking leaves two draws, the second dim but on the normal layer, and a single icon
        // quad at alpha 32.
        player.sneaking = true;
        drawn = draw(player);
        assertEquals(2, drawn.size());
        assertEquals(List.of(0x20AAAAAA, class_327.class_6415.field_33993), List.of(drawn.get(1).color(), drawn.get(1).layer()));
        assertEquals(List.of("text:32"), icons());

        // At 65 blocks nothing is drawn and no icon quad is buffered, while at 20 the label still
        // showed.
        assertTrue(draw(player("Far", 65, null)).isEmpty());
        assertTrue(buffers.buffers.isEmpty());

        class_742 scored = player("Scored", 9, null);
        // With an objective set, the class line at index 3 moves up one more LINE, to LABEL_HEIGHT
        // + 2 * LINE, and index 5 takes LABEL_HEIGHT + LINE.
        scored.method_7327().method_1158(2, new class_266("Kills"));
        drawn = draw(scored);
        assertEquals(LABEL_HEIGHT + 2 * LINE, drawn.get(3).position().y, 1e-5);
        assertEquals(LABEL_HEIGHT + LINE, drawn.get(5).position().y, 1e-5);
    }

    @Test
    void nameLineRenderersDrawOneLineUpWhileIrisSeesTheNameTag() throws Exception {
        launch(null);
        class_742 target = player("Target", 5, null);
        List<Object> seen = new ArrayList<>();
        // While the label is drawn, the renderer records the name text, the height its matrices
        // place the origin at, and the entity id Iris has captured at that moment.
        ClassNametagsAPI.registerNameLineRenderer(context -> {
            if (context.player() != target) return;
            seen.add(context.renderedName().getString());
            seen.add(context.matrices().method_23760().method_23761().transformPosition(new Vector3f()).y);
            seen.add(CapturedRenderingState.INSTANCE.getCurrentRenderedEntity());
        });
        // Mapping minecraft:name_tag to 77 shows that the mod sets Iris's current entity to that
        // id while renderers run and restores the earlier value, 5, afterwards.
        WorldRenderingSettings.INSTANCE.setEntityIds(new Object2IntOpenHashMap<>(Map.of(new NamespacedId("minecraft", "name_tag"), 77)));
        CapturedRenderingState.INSTANCE.setCurrentEntity(5);
        try {
            draw(target);
        } finally {
            WorldRenderingSettings.INSTANCE.setEntityIds(null);
        }
        assertEquals("Target", seen.get(0));
        // One LINE above LABEL_HEIGHT, the same height as the raised name.
        assertEquals(LABEL_HEIGHT + LINE, (float) seen.get(1), 1e-5);
        assertEquals(77, seen.get(2));
        assertEquals(5, CapturedRenderingState.INSTANCE.getCurrentRenderedEntity());
    }

    @Test
    void theSpellBookIsTheTrinketElseTheOffhandWhenAllowed() throws Exception {
        launch(null);
        class_742 player = player("Player", 5, null);
        player.offhand = new class_1799(PALADIN);
        try {
            // Spell Engine's config disallows offhand books here, so the paladin book in the
            // offhand is ignored.
            assertNull(ClassNametagsAPI.getEquippedSpellbook(player));
            SpellEngineMod.config.spell_book_offhand = true;
            assertSame(PALADIN, ClassNametagsAPI.getEquippedSpellbook(player).method_7909());
            // A book in the trinket slot wins over the offhand one.
            TrinketsCompat.setSpellBookStack(player, new class_1799(WIZARD));
            assertSame(WIZARD, ClassNametagsAPI.getEquippedSpellbook(player).method_7909());
            TrinketsCompat.setSpellBookStack(player, class_1799.field_8037);
            // With the trinket emptied through class_1799.field_8037 and a plain class_1792 in the
            // offhand, there is no spell book.
            player.offhand = new class_1799(STICK);
            assertNull(ClassNametagsAPI.getEquippedSpellbook(player));
        } finally {
            // The config is a shared static, so offhand books are disallowed again for later
            // tests.
            SpellEngineMod.config.spell_book_offhand = false;
        }
    }
}
