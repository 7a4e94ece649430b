package net.minecraft;

/** Stand-in for Minecraft's ItemRenderer: here only its item models. */
public class class_918 {
    private final class_763 models = new class_763();

    public class_763 method_4012() {
        return models;
    }
}
