package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's Entity: an id, a UUID, a position and a sneaking pose. */
public class class_1297 {
    private static int lastId;

    private final int id = ++lastId;
    private final UUID uuid = UUID.randomUUID();
    public double x, y, z;
    public boolean sneaking;

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public boolean method_21751() {
        return sneaking;
    }

    /** Half a block above the entity's height, which a crouch lowers from 1.8 to 1.5. */
    public float method_51152() {
        return (sneaking ? 1.5F : 1.8F) + 0.5F;
    }
}
