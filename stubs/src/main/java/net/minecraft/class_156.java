package net.minecraft;

import java.util.function.LongSupplier;

/** Stand-in for Minecraft's Util: the game clock. */
public final class class_156 {
    /** The clock's nano-time source; a test may swap it to move the clock. */
    public static LongSupplier nanoTimeSupplier = System::nanoTime;

    private class_156() {
    }

    public static long method_658() {
        return nanoTimeSupplier.getAsLong() / 1_000_000L;
    }
}
