package net.minecraft;

/** Stand-in for Minecraft's EntityRendererFactory: here only the context it hands renderers. */
public interface class_5617 {
    /** Stand-in for EntityRendererFactory.Context. */
    record class_5618(class_898 dispatcher, class_327 textRenderer) {
    }
}
