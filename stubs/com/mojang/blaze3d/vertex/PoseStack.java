// Stand-in for Minecraft 1.21.1.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Quaternionf;

public class PoseStack {
    /**
     * Keeps only pose matrices, 32 deep; Minecraft's entries also hold normals.
     */
    private final Matrix4fStack matrix = new Matrix4fStack(32);

    public void pushPose() {
        this.matrix.pushMatrix();
    }

    public void popPose() {
        this.matrix.popMatrix();
    }

    public void translate(float x, float y, float z) {
        this.matrix.translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        this.matrix.scale(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        this.matrix.rotate(rotation);
    }

    public Matrix4f pose() {
        return this.matrix;
    }
}
