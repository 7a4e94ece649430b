package net.minecraft;

/** Stand-in for Minecraft's PlayerEntityModel; the stand-in draws no models. */
public class class_591<T> {
}
