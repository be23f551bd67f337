// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.MeleeAttackGoal, written for Dreamworld.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    /**
     * Every argument is ignored, unlike Minecraft's goal.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
    }
}
