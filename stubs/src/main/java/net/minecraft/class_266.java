package net.minecraft;

/** Stand-in for Minecraft's ScoreboardObjective: here only its display name. */
public record class_266(String name) {
}
