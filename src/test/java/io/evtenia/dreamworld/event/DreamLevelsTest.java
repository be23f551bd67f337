/*
 * Exercises level setup on one shared game: block layouts read back by block id, the prebuilt
 * region files copied into the world folder along with their version marker, a smoke-test server
 * start, and the rules that keep plain mobs and some player block removals out of dream levels.
 * level looks up a ServerLevel by its DreamLevels key, and id returns the path of the block id at
 * a position.
 */
package io.evtenia.dreamworld.event;

import static org.junit.jupiter.api.Assertions.*;

import io.evtenia.dreamworld.content.DreamContent;
import io.evtenia.dreamworld.entity.DreamKind;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class DreamLevelsTest {
    @TempDir
    static Path dir;
    static Main game;

    @BeforeAll
    static void start() {
        game = Main.start(dir);
    }

    static ServerLevel level(String name) {
        return game.server.m_129880_(DreamLevels.key(name));
    }

    static String id(Level l, int x, int y, int z) {
        return l.m_8055_(new BlockPos(x, y, z)).m_60734_().m_204297_().m_205785_().m_135782_().m_135815_();
    }

    @Test
    void buildsLayouts() {
        ServerLevel y = level("yellow_rooms");
        // Block x -24 to -29 with z 0 to 5 fall in chunk (-2, 0), which covers x -32 to -17. The
        // second call covers (3, 72, -5) and (3, 72, -6) in chunk (0, -1).
        y.m_6325_(-2, 0);
        assertEquals("yellow_wall", id(y, -24, 71, 5));
        assertEquals("yellow_wall", id(y, -20, 65, 0));
        assertEquals("air", id(y, -20, 65, 5));
        assertEquals("acoustic_ceiling", id(y, -20, 72, 5));
        assertEquals("white_neon", id(y, -29, 72, 3));
        y.m_6325_(0, -1);
        assertEquals("fluorescent_panel", id(y, 3, 72, -5));
        assertEquals("acoustic_ceiling", id(y, 3, 72, -6));
        // A chunk at ChunkPos (200, 0), covering block x 3200 to 3215, is posted in a
        // ChunkEvent.Load with false. Afterwards m_60795_ must hold at (3203, 72, 3) inside it.
        LevelChunk saved = new LevelChunk(y, new ChunkPos(200, 0));
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(saved, false));
        assertTrue(saved.m_8055_(new BlockPos(3203, 72, 3)).m_60795_());
        ServerLevel e = level("the_end");
        assertEquals("air", id(e, 3, 65, 13));
        assertEquals("fluorescent_panel", id(e, 2, 73, -3));
        assertEquals("protected_ceiling", id(e, 3, 73, -3));
        // In the_end, the note, dials, button, doors and exit neon are checked only after three
        // ticks, since (3, 65, 13) is still air before then.
        game.tick(3);
        assertEquals("dream_note", id(e, 3, 65, 13));
        for (int x = 4; x < 8; x++) assertEquals("code_dial", id(e, x, 66, 14));
        assertEquals("crouch_button", id(e, 11, 65, 14));
        for (int x = 7; x < 10; x++) {
            assertEquals("locked_door", id(e, x, 67, 15));
            assertEquals("exit_neon", id(e, x, 64, 19));
        }
    }

    @Test
    void installsMaps() throws Exception {
        // r is the poolrooms map folder and f one of its region files, used below to tell whether
        // a start replaced the copy.
        Path r = dir.resolve("dimensions/dreamworld/poolrooms"), f = r.resolve("region/r.2.-1.mca");
        for (String n : DreamLevels.PREBUILT) {
            for (int x = 0; x < 3; x++) for (int z = -1; z < 1; z++)
                assertTrue(Files.exists(dir.resolve("dimensions/dreamworld/" + n + "/region/r." + x + "." + z + ".mca")));
            assertEquals("5", Files.readString(dir.resolve("dimensions/dreamworld/" + n + "/.dreamworld-map-version")));
        }
        // With the marker at 5, a new ServerAboutToStartEvent leaves an edited region file alone.
        // Once the marker reads 4, the next event empties the file and rewrites the marker to 5.
        Files.writeString(f, "x");
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(game.server));
        assertEquals("x", Files.readString(f));
        Files.writeString(r.resolve(".dreamworld-map-version"), "4");
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(game.server));
        assertEquals(0, Files.size(f));
        assertEquals("5", Files.readString(r.resolve(".dreamworld-map-version")));
    }

    @Test
    void smokeTestHalts(@TempDir Path d) {
        MinecraftServer s = new MinecraftServer(d);
        // The property is cleared in finally, so the smoke-test flag does not reach other tests in
        // the JVM even if start throws.
        System.setProperty("dreamworld.smokeTest", "true");
        try {
            s.start();
        } finally {
            System.clearProperty("dreamworld.smokeTest");
        }
        // After the smoke start, m_129918_ is false and every level in DreamLevels.ORDER answers
        // true from m_7232_ for chunk (0, 0).
        assertFalse(s.m_129918_());
        for (String n : DreamLevels.ORDER) assertTrue(s.m_129880_(DreamLevels.key(n)).m_7232_(0, 0));
    }

    /**
     * A bare Mob subclass with no dream behaviour, used as an outside monster type.
     */
    static final class Plain extends Mob {
        Plain(EntityType<Plain> t, Level l) {
            super(t, l);
        }
    }

    @Test
    void guardsLevels() {
        EntityType<Plain> t = EntityType.Builder.<Plain>m_20704_(Plain::new, MobCategory.MONSTER).m_20712_("plain");
        // Default attributes are put in for the new type before any instance is created from it.
        DefaultAttributes.suppliers().put(t, Mob.m_21552_().m_22265_());
        ServerLevel p = level("poolrooms"), o = game.server.m_129783_();
        // poolrooms refuses the plain mob but accepts a HIDER, while the level from m_129783_
        // accepts the plain mob.
        assertFalse(p.m_7967_(t.m_20615_(p)));
        assertTrue(p.m_7967_(DreamContent.DREAM_ENTITIES.get(DreamKind.HIDER).get().m_20615_(p)));
        assertTrue(o.m_7967_(t.m_20615_(o)));
        assertEquals(1, game.command("deprecated_avi enter"));
        ServerLevel n = level("neighborhood");
        BlockPos wall = new BlockPos(12, 65, 12), floor = new BlockPos(12, 64, 9);
        n.m_7731_(wall, DreamContent.MATERIALS.get("pastel_pink_siding").get().m_49966_(), 3);
        // In neighborhood, the player cannot remove the placed pastel_pink_siding at (12, 65, 12),
        // while the floor block at (12, 64, 9) is removed and reads as air.
        assertFalse(game.player.f_8941_.m_9280_(wall));
        assertEquals("pastel_pink_siding", id(n, 12, 65, 12));
        assertTrue(game.player.f_8941_.m_9280_(floor));
        assertEquals("air", id(n, 12, 64, 9));
    }
}
