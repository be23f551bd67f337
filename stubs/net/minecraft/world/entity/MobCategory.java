// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory, written for Dreamworld.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, MISC
}
