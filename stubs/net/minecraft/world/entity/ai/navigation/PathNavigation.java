// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation, written for Dreamworld.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public void m_26573_() {
    }
}
