// Stand-in for Minecraft's net.minecraft.world.level.EntityGetter, written for Dreamworld.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    <T extends Entity> List<T> m_45976_(Class<T> type, AABB area);

    List<? extends Player> m_6907_();

    default Player m_45930_(Entity entity, double distance) {
        Player nearest = null;
        for (Player player : m_6907_()) {
            double squared = player.m_20280_(entity);
            // Spectators are not skipped here, unlike in Minecraft's version.
            if ((distance < 0.0 || squared < distance * distance) && (nearest == null || squared < nearest.m_20280_(entity))) {
                nearest = player;
            }
        }
        return nearest;
    }
}
