// Stand-in for Mojang's com.mojang.blaze3d.vertex.BufferUploader, written for Dreamworld.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.resources.ResourceLocation;

public final class BufferUploader {
    private static final List<Draw> DRAWN = new ArrayList<>();

    private BufferUploader() {}

    /**
     * Records slot 0's texture instead of uploading and drawing, as Minecraft's does.
     */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        DRAWN.add(new Draw(RenderSystem.shaderTexture(0), buffer));
    }

    public static List<Draw> drawn() {
        return DRAWN;
    }

    public record Draw(ResourceLocation texture, BufferBuilder.RenderedBuffer buffer) {
    }
}
