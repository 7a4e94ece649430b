/*
 * method_23168 gives the squared distance from the camera to the entity's position.
 */
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3d;

/** Stand-in for Minecraft's EntityRenderDispatcher: the camera, and the player renderer. */
public class class_898 {
    public final Vector3d camera = new Vector3d();
    public final Quaternionf rotation = new Quaternionf();
    public final class_1007 playerRenderer;

    public class_898(class_327 textRenderer) {
        playerRenderer = new class_1007(new class_5617.class_5618(this, textRenderer));
    }

    public double method_23168(class_1297 entity) {
        return camera.distanceSquared(entity.x, entity.y, entity.z);
    }

    public Quaternionf method_24197() {
        return rotation;
    }
}
