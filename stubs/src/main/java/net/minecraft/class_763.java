package net.minecraft;

/**
 * Stand-in for Minecraft's ItemModels: each registered item's model has a sprite in a cell of a
 * 16 by 16 atlas, in registration order; an unregistered item's has none.
 */
public class class_763 {
    private static final class_2960 ATLAS = new class_2960("minecraft", "textures/atlas/blocks.png");

    public class_1087 method_3308(class_1799 stack) {
        int cell = 0;
        for (class_1792 item : class_7923.field_41178) {
            if (item == stack.method_7909()) {
                float u = cell % 16 / 16.0F, v = cell / 16 / 16.0F;
                return new class_1087(new class_1058(ATLAS, u, u + 1 / 16.0F, v, v + 1 / 16.0F));
            }
            cell++;
        }
        return new class_1087(null);
    }
}
