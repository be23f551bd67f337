// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources, written for Dreamworld.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private final DamageSource magic = new DamageSource(null);

    public DamageSource m_269425_() {
        return magic;
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(mob);
    }
}
