package net.minecraft;

/** Stand-in for Minecraft's Item: a kind of item, known by its registry id. */
public class class_1792 {
}
