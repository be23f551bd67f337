// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager, written for Dreamworld.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();
    private final List<SoundInstance> played = new ArrayList<>();

    /**
     * Only records and prints the sound; Minecraft's SoundManager hands it to the sound engine to
     * be heard.
     */
    public void m_120367_(SoundInstance sound) {
        played.add(sound);
        playing.add(sound);
        System.out.println("[sound] " + sound.m_7904_());
    }

    public void m_120399_(SoundInstance sound) {
        playing.remove(sound);
    }

    public void m_120389_() {
        for (SoundInstance sound : List.copyOf(playing)) {
            if (sound instanceof TickableSoundInstance tickable) {
                if (!tickable.m_7801_()) {
                    tickable.m_7788_();
                }
                if (tickable.m_7801_()) {
                    playing.remove(sound);
                }
            } else {
                playing.remove(sound);
            }
        }
    }

    public List<SoundInstance> playing() {
        return playing;
    }

    public List<SoundInstance> played() {
        return played;
    }
}
