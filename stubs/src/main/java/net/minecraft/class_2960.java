/*
 * The constructor rejects ids outside lower-case character sets, and equality and hashing both use
 * the namespace:path string.
 */
package net.minecraft;

/** Stand-in for Minecraft's Identifier: a {@code namespace:path} resource id. */
public class class_2960 {
    private final String namespace;
    private final String path;

    public class_2960(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
            throw new IllegalArgumentException("Invalid id " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    /** Parses {@code namespace:path}, a bare path being in "minecraft"; null when invalid. */
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        try {
            return colon < 0 ? new class_2960("minecraft", id)
                    : new class_2960(id.substring(0, colon), id.substring(colon + 1));
        } catch (IllegalArgumentException invalid) {
            return null;
        }
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 id && id.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
