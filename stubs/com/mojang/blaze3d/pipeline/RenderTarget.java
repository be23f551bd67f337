// Stand-in for Mojang's com.mojang.blaze3d.pipeline.RenderTarget, written for Dreamworld.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    public int f_83915_;
    public int f_83916_;

    protected RenderTarget(int width, int height) {
        this.f_83915_ = width;
        this.f_83916_ = height;
    }

    /**
     * Empty in this stub, unlike Minecraft, where it binds the framebuffer.
     */
    public void m_83947_(boolean setViewport) {
    }
}
