// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance, written for Dreamworld.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;

    /**
     * Amplifier, ambient and visible are ignored here, though Minecraft stores them.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public boolean m_19552_() {
        return --duration > 0;
    }
}
