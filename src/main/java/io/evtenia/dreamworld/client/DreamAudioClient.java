package io.evtenia.dreamworld.client;

import io.evtenia.dreamworld.Dreamworld;
import io.evtenia.dreamworld.entity.DreamEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Per-tick reconciler that keeps exactly one looping {@link DreamChaseSound} alive for every
 * currently-chasing DreamEntity near the player.
 *
 * Also hosts the ambient-sound loop played while the player is in a Dreamworld dimension.
 */
@Mod.EventBusSubscriber(modid = Dreamworld.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class DreamAudioClient {
    /**
     * Keyed by entity UUID so each chaser has at most one sound. An entry stays until its sound
     * reports inactive.
     */
    private static final Map<UUID, DreamChaseSound> ACTIVE = new HashMap<>();
    private static DreamDimensionAmbientSound dimensionAmbience;

    private DreamAudioClient() {}

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            // With f_91073_ null, all tracked sounds and the ambience are dropped.
            ACTIVE.clear();
            dimensionAmbience = null;
            return;
        }
        // Keep one ambient loop alive while in a Dreamworld dimension; restart it once it has
        // stopped and stop it when the player leaves.
        boolean inDream = minecraft.f_91073_.m_46472_().m_135782_().m_135827_().equals(Dreamworld.MOD_ID);
        if (inDream && (dimensionAmbience == null || dimensionAmbience.m_7801_())) {
            dimensionAmbience = new DreamDimensionAmbientSound();
            minecraft.m_91106_().m_120367_(dimensionAmbience);
        } else if (!inDream && dimensionAmbience != null) {
            dimensionAmbience.stopNow();
            dimensionAmbience = null;
        }

        // Pruning runs before the scan so an entity whose entry is removed here can get a new
        // sound in the same tick.
        Iterator<Map.Entry<UUID, DreamChaseSound>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            if (!it.next().getValue().active()) {
                it.remove();
            }
        }
        // Searches a box grown by 128 around the player. With no player, a zero-size box at the
        // origin is used.
        for (DreamEntity entity : minecraft.f_91073_.m_45976_(DreamEntity.class, minecraft.f_91074_ == null ? new AABB(0, 0, 0, 0, 0, 0) : minecraft.f_91074_.m_20191_().m_82400_(128))) {
            if (entity.isChasing() && !ACTIVE.containsKey(entity.m_20148_())) {
                DreamChaseSound sound = new DreamChaseSound(entity);
                ACTIVE.put(entity.m_20148_(), sound);
                minecraft.m_91106_().m_120367_(sound);
            }
        }
    }
}
