// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance, written for Dreamworld.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation m_7904_();

    enum Attenuation {
        NONE, LINEAR
    }
}
