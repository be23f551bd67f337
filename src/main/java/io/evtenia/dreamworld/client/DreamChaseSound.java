/*
 * A looping, repositioning sound bound to one DreamEntity; DreamAudioClient creates one for each
 * chasing entity and drops its map entry once active() turns false. The sound comes from the
 * entity kind's chaseSound(). On each m_7788_ call it either calls m_119609_ or copies the
 * entity's current coordinates into its position fields.
 */
package io.evtenia.dreamworld.client;

import io.evtenia.dreamworld.content.DreamContent;
import io.evtenia.dreamworld.entity.DreamEntity;
import io.evtenia.dreamworld.entity.DreamKind;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

final class DreamChaseSound extends AbstractTickableSoundInstance {
    private final DreamEntity entity;

    DreamChaseSound(DreamEntity entity) {
        super(DreamContent.sound(entity.kind().chaseSound()), SoundSource.HOSTILE, RandomSource.m_216327_());
        this.entity = entity;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        // TITAN entities get 1.2 here and every other kind gets 0.9.
        this.f_119573_ = entity.kind() == DreamKind.TITAN ? 1.2F : 0.9F;
        this.f_119574_ = 1.0F;
        this.f_119575_ = entity.m_20185_();
        this.f_119576_ = entity.m_20186_();
        this.f_119577_ = entity.m_20189_();
    }

    @Override
    public void m_7788_() {
        if (entity.m_213877_() || !entity.isChasing()) {
            m_119609_();
        } else {
            f_119575_ = entity.m_20185_(); f_119576_ = entity.m_20186_(); f_119577_ = entity.m_20189_();
        }
    }

    /**
     * Uses the same test as m_7788_, so DreamAudioClient's pruning and the sound's own stop
     * condition always agree.
     */
    boolean active() {
        return !entity.m_213877_() && entity.isChasing();
    }
}
