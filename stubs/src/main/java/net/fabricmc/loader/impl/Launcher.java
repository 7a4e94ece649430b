package net.fabricmc.loader.impl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for Fabric Loader's client launch: reads each fabric.mod.json on the class path, has
 * the real Mixin library transform the game's classes as they load, then creates the client and
 * calls the client entrypoints.
 */
public final class Launcher {
    /** The mods that stubs/ stands in for count as installed. */
    private static final List<String> STAND_IN_MODS = List.of(
            "minecraft", "fabricloader", "fabric-api", "spell_engine", "trinkets", "iris", "openpartiesandclaims");
    private static final List<String> CLIENT_ENTRYPOINTS = new ArrayList<>();
    /** What the JVM would swallow, loading the class unmixed. */
    private static final List<Throwable> TRANSFORM_FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static boolean booted;

    private Launcher() {
    }

    /** Boots Mixin, once; it must run before the first game class loads. */
    public static synchronized void boot() throws IOException {
        if (booted) return;
        booted = true;
        FabricLoader.getInstance().modIds.addAll(STAND_IN_MODS);
        MixinBootstrap.init();
        for (URL descriptor : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (Reader reader = new InputStreamReader(descriptor.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            FabricLoader.getInstance().modIds.add(mod.get("id").getAsString());
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has("client")) {
                entrypoints.getAsJsonArray("client").forEach(entrypoint -> CLIENT_ENTRYPOINTS.add(entrypoint.getAsString()));
            }
            if (mod.has("mixins")) mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        }
        IMixinTransformer mixins = MixinServiceStandIn.startTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || !name.startsWith("net/minecraft/")) return null;
                try {
                    String className = name.replace('/', '.');
                    return mixins.transformClassBytes(className, className, bytes);
                } catch (Throwable failure) {
                    TRANSFORM_FAILURES.add(failure);
                    return null;
                }
            }
        });
    }

    /**
     * Starts the game on a game directory, as many times as asked: the client, whose options load
     * from options.txt, then each client entrypoint.
     */
    public static void launch(Path gameDir) throws Exception {
        boot();
        FabricLoader.getInstance().gameDir = gameDir;
        new class_310(gameDir);
        for (String entrypoint : CLIENT_ENTRYPOINTS) {
            ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
        }
        if (!TRANSFORM_FAILURES.isEmpty()) throw new IllegalStateException("A game class failed to transform", TRANSFORM_FAILURES.get(0));
    }
}
