// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions, written for Dreamworld.
package net.minecraft.core.particles;

public interface ParticleOptions {
    String name();
}
