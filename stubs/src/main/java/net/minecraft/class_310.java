/*
 * The client built last is the one method_1551 returns, which is null before any is built.
 */
package net.minecraft;

import java.nio.file.Path;

/** Stand-in for Minecraft's MinecraftClient: the one client, its options, local player and renderers. */
public class class_310 {
    private static class_310 instance;

    public final class_315 field_1690;
    public class_746 field_1724;
    public final class_327 textRenderer = new class_327();
    public final class_898 entityRenderDispatcher = new class_898(textRenderer);
    private final class_918 itemRenderer = new class_918();

    public class_310(Path gameDir) {
        instance = this;
        field_1690 = new class_315(this, gameDir);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_918 method_1480() {
        return itemRenderer;
    }
}
