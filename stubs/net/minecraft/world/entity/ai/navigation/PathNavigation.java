// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation, written for Dreamworld.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    private Vec3 destination;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public void m_26573_() {
        destination = null;
    }
}
