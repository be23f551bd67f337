// Stand-in for Minecraft's net.minecraft.world.level.LevelTimeAccess, written for Dreamworld.
package net.minecraft.world.level;

public interface LevelTimeAccess {
    float m_46942_(float partialTick);
}
