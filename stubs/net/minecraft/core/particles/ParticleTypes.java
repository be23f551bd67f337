// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes, written for Dreamworld.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("minecraft:large_smoke");

    private ParticleTypes() {}
}
