// Stand-in for Mojang's pose stack, on JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f()));
    }

    public void m_85836_() {
        poses.push(new Pose(new Matrix4f(poses.peek().matrix)));
    }

    public void m_85849_() {
        poses.pop();
    }

    public void m_85837_(double x, double y, double z) {
        m_252880_((float) x, (float) y, (float) z);
    }

    public void m_252880_(float x, float y, float z) {
        poses.peek().matrix.translate(x, y, z);
    }

    public Pose m_85850_() {
        return poses.peek();
    }

    /**
     * Pose here holds only the position matrix; Minecraft's pose also carries a normal matrix.
     */
    public static class Pose {
        private final Matrix4f matrix;

        Pose(Matrix4f matrix) {
            this.matrix = matrix;
        }

        public Matrix4f m_252922_() {
            return matrix;
        }
    }
}
