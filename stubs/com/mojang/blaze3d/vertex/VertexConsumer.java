// Stand-in for Mojang's vertex consumer: records each vertex, transformed by the matrix it is given.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * A plain class here, where Minecraft's VertexConsumer is an interface; each ended vertex goes
 * into a list, not a buffer.
 */
public class VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();
    private Vector3f position;
    private float red, green, blue, alpha, u, v;

    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        position = matrix.transformPosition(new Vector3f(x, y, z));
        return this;
    }

    public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public void m_5752_() {
        vertices.add(new Vertex(position, red, green, blue, alpha, u, v));
    }

    public record Vertex(Vector3f position, float red, float green, float blue, float alpha, float u, float v) {
    }
}
