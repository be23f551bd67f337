// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSoundPacket, written for Dreamworld.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class ClientboundSoundPacket implements Packet<Object> {
    private final Holder<SoundEvent> sound;
    private final SoundSource source;
    private final double x;
    private final double y;
    private final double z;
    private final float volume;
    private final float pitch;

    /**
     * Drops the seed and keeps exact coordinates; Minecraft's packet keeps the seed and
     * coordinates only to an eighth of a block.
     */
    public ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z, float volume, float pitch, long seed) {
        this.sound = sound;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
    }

    public Holder<SoundEvent> m_263229_() {
        return sound;
    }

    public SoundSource m_11913_() {
        return source;
    }

    public double m_11914_() {
        return x;
    }

    public double m_11915_() {
        return y;
    }

    public double m_11916_() {
        return z;
    }

    public float m_11917_() {
        return volume;
    }

    public float m_11918_() {
        return pitch;
    }
}
