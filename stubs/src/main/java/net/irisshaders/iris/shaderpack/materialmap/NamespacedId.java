package net.irisshaders.iris.shaderpack.materialmap;

/** Stand-in for Iris's NamespacedId: a {@code namespace:name} key of a shader pack's id maps. */
public record NamespacedId(String namespace, String name) {
}
