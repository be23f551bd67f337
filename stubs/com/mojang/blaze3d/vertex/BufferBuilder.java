// Stand-in for Mojang's com.mojang.blaze3d.vertex.BufferBuilder, written for Dreamworld.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private final List<float[]> vertices = new ArrayList<>();
    private float[] current = new float[8];

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        vertices.clear();
    }

    /**
     * The returned buffer holds no vertex data here, unlike Minecraft's.
     */
    public RenderedBuffer m_231175_() {
        RenderedBuffer rendered = new RenderedBuffer();
        vertices.clear();
        return rendered;
    }

    public List<float[]> vertices() {
        return vertices;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        current[0] = (float) x;
        current[1] = (float) y;
        current[2] = (float) z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        current[3] = u;
        current[4] = v;
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        current[5] = x;
        current[6] = y;
        current[7] = z;
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(current);
        current = new float[8];
    }

    public static final class RenderedBuffer {
    }
}
