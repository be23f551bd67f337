// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager, written for Dreamworld.
package net.minecraft.client.renderer.texture;

import net.minecraft.server.packs.resources.ResourceManager;

public class TextureManager {
    private final ResourceManager resourceManager;

    public TextureManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }
}
