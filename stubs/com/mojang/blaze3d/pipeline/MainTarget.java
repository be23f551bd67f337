// Stand-in for Mojang's com.mojang.blaze3d.pipeline.MainTarget, written for Dreamworld.
package com.mojang.blaze3d.pipeline;

public class MainTarget extends RenderTarget {
    public MainTarget(int width, int height) {
        super(width, height);
    }
}
