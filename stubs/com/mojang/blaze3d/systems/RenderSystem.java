// Stand-in for Mojang's com.mojang.blaze3d.systems.RenderSystem, written for Dreamworld.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private static final ResourceLocation[] SHADER_TEXTURES = new ResourceLocation[12];

    private RenderSystem() {}

    /**
     * Blend, color and depth calls are empty here, whereas Minecraft's RenderSystem changes OpenGL
     * state.
     */
    public static void depthMask(boolean flag) {
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        supplier.get();
    }

    public static void setShaderTexture(int slot, ResourceLocation texture) {
        SHADER_TEXTURES[slot] = texture;
    }

    public static ResourceLocation shaderTexture(int slot) {
        return SHADER_TEXTURES[slot];
    }
}
