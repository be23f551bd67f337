/*
 * Loops the mod's ambient sound while the player is in one of the mod's dimensions. The client
 * creates it, and each tick it checks the current level and stops itself once the player has left.
 * Other code can also end it at once through stopNow.
 */
package io.evtenia.dreamworld.client;

import io.evtenia.dreamworld.Dreamworld;
import io.evtenia.dreamworld.content.DreamContent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

final class DreamDimensionAmbientSound extends AbstractTickableSoundInstance {
    DreamDimensionAmbientSound() {
        // Uses the mod's registered ambient sound event in the AMBIENT category, with a random
        // source from RandomSource.
        super(DreamContent.sound("dream_dimensions_ambient"), SoundSource.AMBIENT, RandomSource.m_216327_());
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119582_ = true;
        this.f_119580_ = SoundInstance.Attenuation.NONE;
        this.f_119573_ = 0.58F;
        this.f_119574_ = 1.0F;
    }

    /**
     * Runs every tick while the sound plays. It stops the sound when no level is loaded, or when
     * the level's key namespace no longer equals Dreamworld.MOD_ID.
     */
    @Override
    public void m_7788_() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null
                || !minecraft.f_91073_.m_46472_().m_135782_().m_135827_().equals(Dreamworld.MOD_ID)) {
            m_119609_();
        }
    }

    /**
     * Lets the owner stop the sound right away instead of waiting for the next tick check.
     */
    void stopNow() {
        m_119609_();
    }
}
