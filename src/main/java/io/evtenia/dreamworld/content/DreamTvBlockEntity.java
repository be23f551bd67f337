/*
 * Server ticker for the TV block. It keeps a per-player charge in persistent data and plays a
 * program sound to players close by. Charge rises while a player faces the screen and drains
 * otherwise; at the cap it resets to 0 and DreamEvents.spawnBehind is called. soundCooldown and
 * hadListener carry over between ticks and are shared by all players.
 */
package io.evtenia.dreamworld.content;

import io.evtenia.dreamworld.event.DreamEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class DreamTvBlockEntity extends BlockEntity {
    /**
     * Drops by 5 on each processed tick while someone is in range. It resets to 330, so the sound
     * repeats every 67 processed ticks.
     */
    private int soundCooldown;
    private boolean hadListener;

    public DreamTvBlockEntity(BlockPos pos, BlockState state) {
        super(DreamContent.DREAM_TV_BLOCK_ENTITY.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, DreamTvBlockEntity tv) {
        // All work is skipped unless m_46467_() is divisible by 5.
        if (level.m_46467_() % 5L != 0L) {
            return;
        }
        Vec3 center = Vec3.m_82512_(pos);
        boolean listener = false;
        for (ServerPlayer player : level.m_45976_(ServerPlayer.class, new AABB(pos).m_82400_(16.0))) {
            // Looking straight at the screen builds charge; a full charge spawns something behind the player
            Vec3 toTv = center.m_82546_(player.m_146892_()).m_82541_();
            double dot = player.m_20154_().m_82526_(toTv);
            CompoundTag session = player.getPersistentData().m_128469_("DreamworldSession");
            int charge = session.m_128451_("TvCharge");
            // For example, a player starting from 0 and always above the 0.985 threshold gains 5
            // per processed tick and reaches 1200 after 240 processed ticks. Looking away drains 4
            // per processed tick, with a floor of 0.
            charge = dot > 0.985 ? Math.min(1_200, charge + 5) : Math.max(0, charge - 4);
            if (charge >= 1_200) {
                charge = 0;
                DreamEvents.spawnBehind(player);
            }
            session.m_128405_("TvCharge", charge);
            player.getPersistentData().m_128365_("DreamworldSession", session);
            // Players in the 16-inflated box count as listeners only if this value is under 144.
            if (player.m_20238_(center) < 144.0) {
                listener = true;
                // The sound goes out on the first tick anyone is in range, and again whenever the
                // shared cooldown has run out.
                if (!tv.hadListener || tv.soundCooldown <= 0) {
                    player.f_8906_.m_9829_(new ClientboundSoundPacket(
                            BuiltInRegistries.f_256894_.m_263177_(DreamContent.sound("tv_program")), SoundSource.BLOCKS,
                            center.f_82479_, center.f_82480_, center.f_82481_, 0.62f, 1.0f, level.f_46441_.m_188505_()));
                }
            }
        }
        if (listener) {
            // Trace: on the first listener tick the cooldown is set to 330. It then falls 325,
            // 320, and so on down to 0. At 0 the sound is sent and the cooldown resets to 330.
            tv.soundCooldown = tv.hadListener && tv.soundCooldown > 0 ? tv.soundCooldown - 5 : 330;
        } else {
            // With nobody in range, the cooldown clears, so the next listener hears the sound at
            // once.
            tv.soundCooldown = 0;
        }
        tv.hadListener = listener;
    }
}
