package example;

import com.miteria.class_nametags.api.ClassNametagsAPI;
import com.miteria.class_nametags.api.PlayerNametagRelation;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1074;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_8143;
import net.spell_engine.api.item.trinket.SpellBookItem;
import net.spell_engine.compat.TrinketsCompat;
import xaero.pac.client.api.OpenPACClientAPI;

/**
 * An example session that plays the game's part on a game directory (default run/): it starts the
 * mod, joins a world with a few players, draws each player's label and prints what was drawn.
 */
public final class ExampleSession {
    private ExampleSession() {
    }

    public static void main(String[] args) throws Exception {
        // Mixin must be running before the first game class loads, so the game's part sits in a
        // class of its own.
        Launcher.boot();
        Game.play(Path.of(args.length > 0 ? args[0] : "run"));
    }

    private static final class Game {
        static void play(Path gameDir) throws Exception {
            SpellBookItem wizard = class_7923.field_41178.register(new class_2960("wizards", "wizard_spell_book"), new SpellBookItem());
            SpellBookItem paladin = class_7923.field_41178.register(new class_2960("paladins", "paladin_spell_book"), new SpellBookItem());
            class_7923.field_41178.register(new class_2960("minecraft", "stick"), new class_1792());
            class_1074.translations.put("class_nametags.title.wizards.wizard_spell_book", "Wizard");
            Launcher.launch(gameDir);

            class_310 client = class_310.method_1551();
            class_638 world = new class_638();
            class_634 handler = new class_634(world);
            ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, null, client);
            class_746 self = world.add(new class_746("Self"));
            client.field_1724 = self;
            TrinketsCompat.setSpellBookStack(self, new class_1799(wizard));
            class_742 ally = player(world, "Ally", 4);
            TrinketsCompat.setSpellBookStack(ally, new class_1799(paladin));
            OpenPACClientAPI.partyMembers = Set.of(ally.method_5667());
            class_742 attacker = player(world, "Attacker", 12);
            handler.method_49034(new class_8143(self.method_5628(), attacker.method_5628()));
            class_742 sneaking = player(world, "Sneaking", 20);
            sneaking.sneaking = true;
            class_742 far = player(world, "Far", 80);
            class_742 scored = player(world, "Scored", 6);
            scored.method_7327().method_1158(2, new class_266("Kills"));

            for (class_742 player : List.of(self, ally, attacker, sneaking, far, scored)) draw(client, player);

            ClassNametagsAPI.setColor(PlayerNametagRelation.OTHER, 0xA070F0);
            System.out.println("Set the colour of OTHER to #a070f0 through ClassNametagsAPI.setColor");
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, client);
            System.out.println("\n" + gameDir.resolve("config/class_nametags.json") + ":");
            System.out.println(Files.readString(gameDir.resolve("config/class_nametags.json")));
            System.out.println("\nColour lines of " + gameDir.resolve("options.txt") + ":");
            Files.readAllLines(gameDir.resolve("options.txt")).stream().filter(line -> line.contains("Color")).forEach(System.out::println);
        }

        private static class_742 player(class_638 world, String name, double distance) {
            class_742 player = world.add(new class_742(name));
            player.x = distance;
            return player;
        }

        private static void draw(class_310 client, class_742 player) {
            class_327 text = client.textRenderer;
            text.drawn.clear();
            class_4587 matrices = new class_4587();
            matrices.method_22904(player.x, player.y, player.z);
            class_4597 vertexConsumers = new class_4597();
            client.entityRenderDispatcher.playerRenderer.method_4213(player, class_2561.method_43470(player.name), matrices, vertexConsumers, 0xF000F0);
            System.out.printf(Locale.ROOT, "%s, %s, %.0f blocks away (the label height without the mod: %.5f)%n", player.name,
                    ClassNametagsAPI.getRelation(player), Math.sqrt(client.entityRenderDispatcher.method_23168(player)), player.method_51152());
            if (text.drawn.isEmpty()) System.out.println("  nothing drawn");
            for (class_327.Draw line : text.drawn) {
                System.out.printf(Locale.ROOT, "  text \"%s\" colour #%08x %s at height %.5f%n", line.text(), line.color(),
                        line.layer() == class_327.class_6415.field_33994 ? "see-through" : "normal", line.position().y);
            }
            vertexConsumers.buffers.forEach((layer, buffer) -> {
                List<class_4588.Vertex> corners = buffer.vertices;
                System.out.printf(Locale.ROOT, "  icon %s on layer %s, u %.4f-%.4f v %.4f-%.4f, alpha %d%n", layer.texture(), layer.name(),
                        corners.get(0).u(), corners.get(2).u(), corners.get(0).v(), corners.get(2).v(), corners.get(0).alpha());
            });
        }
    }
}
