package net.minecraft;

/** Stand-in for Minecraft's RenderLayer: here the text layers, named and bound to a texture. */
public record class_1921(String name, class_2960 texture) {
    public static class_1921 method_23028(class_2960 texture) {
        return new class_1921("text", texture);
    }

    public static class_1921 method_23030(class_2960 texture) {
        return new class_1921("text_see_through", texture);
    }
}
