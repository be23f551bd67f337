// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource, written for Dreamworld.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * Holds only the causing entity, with no damage type or direct entity.
 */
public class DamageSource {
    private final Entity causingEntity;

    public DamageSource(Entity causingEntity) {
        this.causingEntity = causingEntity;
    }

    public Entity m_7639_() {
        return causingEntity;
    }
}
