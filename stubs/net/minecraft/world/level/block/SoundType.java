// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType, written for Dreamworld.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56743_ = new SoundType("metal");
    public static final SoundType f_56744_ = new SoundType("glass");
    private final String name;
    private final SoundEvent stepSound;

    public SoundType(String name) {
        this.name = name;
        // Glass gets block.glass.step here, while Minecraft's glass sound type uses the stone step
        // sound.
        this.stepSound = SoundEvent.m_262824_(new ResourceLocation("block." + name + ".step"));
    }

    public SoundEvent m_56776_() {
        return stepSound;
    }

    @Override
    public String toString() {
        return name;
    }
}
