// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.Goal, written for Dreamworld.
package net.minecraft.world.entity.ai.goal;

/**
 * Declares no methods, unlike Minecraft's Goal.
 */
public abstract class Goal {
}
