package net.minecraft;

/** Stand-in for Minecraft's BakedModel: here only the sprite it is drawn from. */
public class class_1087 {
    private final class_1058 sprite;

    public class_1087(class_1058 sprite) {
        this.sprite = sprite;
    }

    public class_1058 method_4711() {
        return sprite;
    }
}
