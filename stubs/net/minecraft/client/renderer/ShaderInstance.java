// Stand-in for Minecraft's net.minecraft.client.renderer.ShaderInstance, written for Dreamworld.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
