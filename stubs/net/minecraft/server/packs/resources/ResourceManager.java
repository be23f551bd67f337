// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager, written for Dreamworld.
package net.minecraft.server.packs.resources;

public interface ResourceManager extends ResourceProvider {
}
