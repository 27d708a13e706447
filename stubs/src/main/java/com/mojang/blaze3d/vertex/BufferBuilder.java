// Stand-in for Mojang's BufferBuilder: records each vertex with its colour and light.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each vertex as an object in a public list, where Minecraft's BufferBuilder writes vertices
 * as packed bytes of a vertex format.
 */
public class BufferBuilder implements VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();
    /** A colour set before any vertex was added. */
    public float[] color;

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices.add(new Vertex(x, y, z));
        return this;
    }

    @Override
    public VertexConsumer setColor(float r, float g, float b, float a) {
        if (vertices.isEmpty()) color = new float[]{r, g, b, a};
        else vertices.getLast().color = new float[]{r, g, b, a};
        return this;
    }

    @Override
    public VertexConsumer setLight(int packedLight) {
        if (!vertices.isEmpty()) vertices.getLast().light = packedLight;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        if (!vertices.isEmpty()) vertices.getLast().uv = new float[]{u, v};
        return this;
    }

    public static final class Vertex {
        public final float x, y, z;
        public float[] color = {1, 1, 1, 1};
        public int light;
        public float[] uv;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
