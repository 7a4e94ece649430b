package net.minecraft;

/** Stand-in for Minecraft's AbstractClientPlayerEntity: any player as the client sees it. */
public class class_742 extends class_1657 {
    public class_742(String name) {
        super(name);
    }
}
