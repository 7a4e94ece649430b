package net.minecraft;

/** Stand-in for Minecraft's ClientPlayNetworkHandler: the connection to a world, handling its packets. */
public class class_634 {
    private final class_638 field_3699;

    public class_634(class_638 world) {
        field_3699 = world;
    }

    /** Handles a damage packet; the game plays the hurt effects here, which the stand-in does not draw. */
    public void method_49034(class_8143 packet) {
    }
}
