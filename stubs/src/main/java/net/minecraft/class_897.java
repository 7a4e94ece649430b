package net.minecraft;

import org.joml.Matrix4f;

/** Stand-in for Minecraft's EntityRenderer: here only the label above an entity. */
public abstract class class_897<T extends class_1297> {
    protected final class_898 field_4676;
    private final class_327 textRenderer;

    protected class_897(class_5617.class_5618 context) {
        field_4676 = context.dispatcher();
        textRenderer = context.textRenderer();
    }

    public class_327 method_3932() {
        return textRenderer;
    }

    /**
     * Draws a label at the entity's name label height, facing the camera at 0.025 world units a
     * text unit: dim through walls and full in front, or only dim while sneaking. Nothing beyond
     * 64 blocks.
     */
    protected void method_3926(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (field_4676.method_23168(entity) > 4096.0D) return;
        boolean sneaking = entity.method_21751();
        matrices.method_22903();
        matrices.method_22904(0.0D, entity.method_51152(), 0.0D);
        matrices.method_22907(field_4676.method_24197());
        matrices.method_22905(-0.025F, -0.025F, 0.025F);
        Matrix4f matrix = matrices.method_23760().method_23761();
        float x = -textRenderer.method_27525(text) / 2.0F;
        int background = (int) (class_310.method_1551().field_1690.method_19343(0.25F) * 255.0F) << 24;
        textRenderer.method_30882(text, x, 0.0F, 0x20FFFFFF, false, matrix, vertexConsumers,
                sneaking ? class_327.class_6415.field_33993 : class_327.class_6415.field_33994, background, light);
        if (!sneaking) {
            textRenderer.method_30882(text, x, 0.0F, 0xFFFFFFFF, false, matrix, vertexConsumers,
                    class_327.class_6415.field_33993, 0, light);
        }
        matrices.method_22909();
    }
}
