package net.minecraft;

/** Stand-in for Minecraft's PlayerEntityRenderer: a player's label, with the below-name score line. */
public class class_1007 extends class_922<class_742, class_591<class_742>> {
    public class_1007(class_5617.class_5618 context) {
        super(context, new class_591<>(), 0.5F);
    }

    /** Draws a player's name; public here so that the host can play the game's part. */
    public void method_4213(class_742 player, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        class_266 objective = player.method_7327().method_1189(2);
        if (field_4676.method_23168(player) < 100.0D && objective != null) {
            super.method_3926(player, class_2561.method_43470(objective.name()), matrices, vertexConsumers, light);
            // One line of text, 9 * 1.15 units at 0.025 world units each.
            matrices.method_46416(0.0F, 0.25875F, 0.0F);
        }
        super.method_3926(player, text, matrices, vertexConsumers, light);
        matrices.method_22909();
    }
}
