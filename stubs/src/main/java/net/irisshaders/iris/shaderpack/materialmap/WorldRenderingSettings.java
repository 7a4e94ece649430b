package net.irisshaders.iris.shaderpack.materialmap;

import it.unimi.dsi.fastutil.objects.Object2IntFunction;

/** Stand-in for Iris's WorldRenderingSettings: the entity id map of the shader pack in use. */
public final class WorldRenderingSettings {
    public static final WorldRenderingSettings INSTANCE = new WorldRenderingSettings();

    private Object2IntFunction<NamespacedId> entityIds;

    /** Null until a shader pack sets an id map. */
    public Object2IntFunction<NamespacedId> getEntityIds() {
        return entityIds;
    }

    public void setEntityIds(Object2IntFunction<NamespacedId> entityIds) {
        this.entityIds = entityIds;
    }
}
