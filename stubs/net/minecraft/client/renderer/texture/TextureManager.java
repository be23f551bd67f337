// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager, written for Dreamworld.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
