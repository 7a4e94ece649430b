package net.minecraft;

/** Stand-in for Minecraft's Registries: here only the item registry. */
public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>();

    private class_7923() {
    }
}
