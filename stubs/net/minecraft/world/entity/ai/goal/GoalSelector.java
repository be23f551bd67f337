// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector, written for Dreamworld.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
    /**
     * Drops the goal; Minecraft stores it to run by priority.
     */
    public void m_25352_(int priority, Goal goal) {
    }
}
