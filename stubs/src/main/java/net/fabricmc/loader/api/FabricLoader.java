package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for Fabric Loader's FabricLoader: the installed mods, the game directory and the object share. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** Set by the launcher. */
    public final Set<String> modIds = new HashSet<>();
    public Path gameDir;
    private final ObjectShare objectShare = new ObjectShare();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public boolean isModLoaded(String id) {
        return modIds.contains(id);
    }

    public ObjectShare getObjectShare() {
        return objectShare;
    }
}
