/*
 * Checks the TV's server side through two things. One is the TvMisses count in the player's
 * persistent DreamworldSession tag, which enter writes before switching level. The other is the
 * tv_program sound packets sent to the player, which heard counts among those the connection has
 * recorded as sent.
 */
package io.evtenia.dreamworld.content;

import static org.junit.jupiter.api.Assertions.*;

import io.evtenia.dreamworld.entity.DreamEntity;
import io.evtenia.dreamworld.event.DreamLevels;
import java.nio.file.Path;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class DreamTvTest {
    @TempDir
    static Path dir;
    static Main g;

    @BeforeAll
    static void start() {
        g = Main.start(dir);
    }

    static CompoundTag session() {
        return g.player.getPersistentData().m_128469_("DreamworldSession");
    }

    static ServerLevel enter(String name, int misses) {
        CompoundTag s = session();
        s.m_128405_("TvMisses", misses);
        // The session tag is stored back under DreamworldSession after TvMisses is set, before the
        // level command runs.
        g.player.getPersistentData().m_128365_("DreamworldSession", s);
        assertEquals(1, g.command("/deprecated_avi level " + name));
        return g.server.m_129880_(DreamLevels.key(name));
    }

    static long heard() {
        return g.player.f_8906_.sent().stream().filter(p -> p instanceof ClientboundSoundPacket s
            && s.m_263229_().m_203334_().m_11660_().toString().equals("dreamworld:tv_program")).count();
    }

    @Test
    void tvIsPlacedPlaysAndStaringSpawnsBehind() {
        ServerLevel lv = enter("parking_depths", 1);
        BlockPos tv = new BlockPos(48, 65, 22);
        assertEquals(Direction.WEST, lv.m_8055_(tv).m_61143_(DreamTvBlock.FACING));
        // Standing at x 35.5 with yaw 90, the player must hear no program during 10 ticks.
        g.player.m_7678_(35.5, 65, 22.5, 90, 0);
        g.tick(10);
        assertEquals(0, heard());
        // At x 37.5 with yaw -90, heard() is added up once per tick for 1190 ticks and must total
        // four.
        g.player.m_7678_(37.5, 65, 22.5, -90, 0);
        // The box spans x 33 to 36, the side of the player away from the TV at x 48.
        AABB behind = new AABB(33, 64, 19, 36, 67, 26);
        long plays = 0;
        for (int i = 0; i < 1190; i++) {
            g.tick();
            plays += heard();
        }
        assertEquals(4, plays);
        assertTrue(lv.m_45976_(DreamEntity.class, behind).isEmpty());
        // Up to ten more ticks wait for MobEffects.f_216964_ on the player, after which exactly
        // one DreamEntity must stand in the box.
        for (int i = 0; i < 10 && !g.player.m_21023_(MobEffects.f_216964_); i++) {
            g.tick(1);
        }
        assertEquals(1, lv.m_45976_(DreamEntity.class, behind).size());
    }

    @Test
    void missRaisesTheChance() {
        BlockPos tv = new BlockPos(64, 65, -22);
        ServerLevel lv;
        int tries = 0;
        // With TvMisses 0 the TV is not always placed, so the level is entered again until a try
        // records a miss, within 79 tries. A TV found on a try is removed so that it cannot
        // satisfy the absence check after the loop.
        do {
            lv = enter("yellow_rooms", 0);
            assertTrue(++tries < 80);
            if (session().m_128451_("TvMisses") == 0) {
                assertTrue(lv.m_8055_(tv).m_60713_(DreamContent.DREAM_TV.get()));
                lv.m_7471_(tv, false);
            }
        } while (session().m_128451_("TvMisses") == 0);
        assertEquals(1, session().m_128451_("TvMisses"));
        assertFalse(lv.m_8055_(tv).m_60713_(DreamContent.DREAM_TV.get()));
        // After one miss, entering with TvMisses 1 must place the TV and reset the count to 0.
        enter("yellow_rooms", 1);
        assertTrue(lv.m_8055_(tv).m_60713_(DreamContent.DREAM_TV.get()));
        assertEquals(0, session().m_128451_("TvMisses"));
    }
}
