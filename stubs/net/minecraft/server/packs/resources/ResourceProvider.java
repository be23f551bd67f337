// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceProvider, written for Dreamworld.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
    Optional<Resource> m_213713_(ResourceLocation location);
}
