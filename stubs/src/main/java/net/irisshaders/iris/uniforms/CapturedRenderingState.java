package net.irisshaders.iris.uniforms;

/** Stand-in for Iris's CapturedRenderingState: the entity id that shaders see for what is being drawn. */
public final class CapturedRenderingState {
    public static final CapturedRenderingState INSTANCE = new CapturedRenderingState();

    private int currentRenderedEntity;

    public int getCurrentRenderedEntity() {
        return currentRenderedEntity;
    }

    public void setCurrentEntity(int entity) {
        currentRenderedEntity = entity;
    }
}
