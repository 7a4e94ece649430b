package net.minecraft;

/** Stand-in for Minecraft's Scoreboard: the objective shown in each display slot (2 is below the name). */
public class class_269 {
    private final class_266[] slots = new class_266[19];

    public void method_1158(int slot, class_266 objective) {
        slots[slot] = objective;
    }

    public class_266 method_1189(int slot) {
        return slots[slot];
    }
}
