// Stand-in for Minecraft's net.minecraft.world.InteractionHand, written for Dreamworld.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
