package net.minecraft;

/** Stand-in for Minecraft's LivingEntityRenderer; the stand-in draws no model or shadow. */
public abstract class class_922<T extends class_1297, M> extends class_897<T> {
    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
    }
}
