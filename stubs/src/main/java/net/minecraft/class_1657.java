package net.minecraft;

/** Stand-in for Minecraft's PlayerEntity: a name, the offhand stack and the scoreboard it sees. */
public class class_1657 extends class_1297 {
    public final String name;
    public class_1799 offhand = class_1799.field_8037;
    private final class_269 scoreboard = new class_269();

    public class_1657(String name) {
        this.name = name;
    }

    public class_1799 method_6079() {
        return offhand;
    }

    public class_269 method_7327() {
        return scoreboard;
    }
}
