// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation, written for Dreamworld.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;

public class PathNavigation {
    protected final Mob mob;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public void m_26573_() {
    }
}
