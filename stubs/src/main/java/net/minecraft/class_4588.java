package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Stand-in for Minecraft's VertexConsumer: records each vertex instead of uploading it. */
public class class_4588 {
    public final List<Vertex> vertices = new ArrayList<>();
    private Vector3f position;
    private int alpha;
    private float u, v;

    /** A finished vertex: where it is in the world, its alpha and texture coordinates. */
    public record Vertex(Vector3f position, int alpha, float u, float v) {
    }

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        position = matrix.transformPosition(x, y, z, new Vector3f());
        return this;
    }

    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        this.alpha = alpha;
        return this;
    }

    public class_4588 method_22913(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_4588 method_22916(int light) {
        return this;
    }

    public void method_1344() {
        vertices.add(new Vertex(position, alpha, u, v));
    }
}
