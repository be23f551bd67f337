// Stand-in for Mojang's com.mojang.blaze3d.vertex.DefaultVertexFormat, written for Dreamworld.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat f_85817_ = new VertexFormat("position_tex");

    private DefaultVertexFormat() {}
}
