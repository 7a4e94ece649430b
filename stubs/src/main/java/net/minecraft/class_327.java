package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Stand-in for Minecraft's TextRenderer: measures six units a character and, instead of
 * rasterising, records each line drawn.
 */
public class class_327 {
    /** The lines drawn, in order. */
    public final List<Draw> drawn = new ArrayList<>();

    /** A drawn line: its text, the ARGB it shows in, its layer, backdrop and start in the world. */
    public record Draw(String text, int color, class_6415 layer, int background, Vector3f position) {
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public int method_1727(String text) {
        return text.length() * 6;
    }

    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 vertexConsumers, class_6415 layer, int background, int light) {
        class_5251 own = text.method_10866().color();
        // A colour in the text's style replaces the argument's RGB; the argument's alpha stays.
        int shown = own == null ? color : color & 0xFF000000 | own.rgb();
        drawn.add(new Draw(text.getString(), shown, layer, background, matrix.transformPosition(x, y, 0.0F, new Vector3f())));
        return (int) x + method_27525(text);
    }

    /** Stand-in for TextRenderer.TextLayerType: normal, and seen through walls. */
    public enum class_6415 {
        field_33993,
        field_33994
    }
}
