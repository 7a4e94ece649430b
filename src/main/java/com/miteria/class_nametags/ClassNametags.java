package com.miteria.class_nametags;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ObjectShare;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client entry point: loads the config, registers combat tracking and saves
 * the options once legacy colour keys were migrated.
 */
public class ClassNametags implements ClientModInitializer {
    public static final String MOD_ID = "class_nametags";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Extra label height published to other mods. */
    public static final float EXTRA_LABEL_HEIGHT = 20.0F;

    @Override
    public void onInitializeClient() {
        ClassNametagsConfig.load();
        CombatTracker.register();
        // Saving rewrites the options under the new keys, since visit never writes the legacy
        // ones.
        if (ClassColors.consumeMigrated()) {
            class_310.method_1551().field_1690.method_1640();
        }
    }

    /** Publishes the enabled flag and extra label height through Fabric's object share. */
    static void publishState() {
        ObjectShare share = FabricLoader.getInstance().getObjectShare();
        // This is republished on every config load, so the shared value follows the current file.
        share.put("classnametags:active", ClassNametagsConfig.get().enabled);
        share.put("classnametags:extra_label_height", EXTRA_LABEL_HEIGHT);
    }
}
