/*
 * Exercises the Dreamworld session logic through one started game shared by every test. Each test
 * moves the player into a dream level with the deprecated_avi command and writes counters into the
 * player's DreamworldSession tag so that a timed step falls on the next tick. It then runs
 * g.tick() and checks the sounds sent to the player, the dream entities nearby, blocks and the
 * current level's name. The game and player are statics set once, so level, tag and packet state
 * carry over between tests.
 */
package io.evtenia.dreamworld.event;

import static io.evtenia.dreamworld.entity.DreamKind.*;
import static org.junit.jupiter.api.Assertions.*;

import io.evtenia.dreamworld.content.DreamContent;
import io.evtenia.dreamworld.content.MeshPropKind;
import io.evtenia.dreamworld.entity.DreamEntity;
import io.evtenia.dreamworld.entity.DreamKind;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class DreamSessionTest {
    @TempDir
    static Path dir;
    static Main g;
    static ServerPlayer p;

    @BeforeAll
    static void start() {
        g = Main.start(dir);
        p = g.player;
    }

    /**
     * The command must return 1. The helper then calls m_146870_ on each nearby dream entity so
     * that later counts see only what the test spawns itself.
     */
    static void go(String l) {
        assertEquals(1, g.command("/deprecated_avi level " + l));
        near().forEach(DreamEntity::m_146870_);
    }

    /**
     * The compound is stored back after the write, so the change reaches the persistent data
     * whatever m_128469_ returned.
     */
    static void set(String k, int v) {
        CompoundTag d = p.getPersistentData().m_128469_("DreamworldSession");
        d.m_128405_(k, v);
        p.getPersistentData().m_128365_("DreamworldSession", d);
    }

    /**
     * 96 is the range used for every entity count in this class.
     */
    static List<DreamEntity> near() {
        return p.m_284548_().m_45976_(DreamEntity.class, p.m_20191_().m_82400_(96));
    }

    /**
     * Results are compared with bare names such as "overworld" or "neighborhood", so this is the
     * level id without its namespace.
     */
    static String lvl() {
        return p.m_9236_().m_46472_().m_135782_().m_135815_();
    }

    /**
     * s is matched as a regular expression after "dreamworld:", so callers can pass patterns such
     * as random_ambient_[1-6]. Packets recorded by earlier tests also count, because nothing here
     * clears the list.
     */
    static boolean heard(String s) {
        return p.f_8906_.sent().stream().anyMatch(k -> k instanceof ClientboundSoundPacket c
            && c.m_263229_().m_203334_().m_11660_().toString().matches("dreamworld:" + s));
    }

    @Test
    void session() {
        // The test expects a value of 0 to make both timers fire on the very next tick. That tick
        // must send one of ambient sounds 1 to 6 and leave 1 to 3 entities nearby, each a HIDER or
        // DOGBEAR.
        go("neighborhood");
        set("NextAmbient", 0);
        set("NextEntity", 0);
        g.tick();
        assertTrue(heard("random_ambient_[1-6]"));
        List<DreamEntity> e = near();
        assertTrue(e.size() >= 1 && e.size() <= 3);
        e.forEach(x -> assertTrue(x.kind() == HIDER || x.kind() == DOGBEAR));
    }

    @Test
    void capHolds() {
        go("neighborhood");
        // Three dogbears already stand near the player, so the timed spawn after the tick must not
        // push the count past 3.
        for (int i = 0; i < 3; i++) g.command("/deprecated_avi event dogbear");
        set("NextEntity", 0);
        g.tick();
        assertEquals(3, near().size());
    }

    @Test
    void party() {
        // Tick is set one below each of 500, 800, 1100 and 2400, so the single tick that follows
        // lands on that step. The steps give a warning sound, then the balloon block at b, then
        // the cleared spot with an explosion sound and one entity left, then the return to the
        // overworld.
        go("fun");
        BlockPos b = new BlockPos(12, 65, 12);
        set("Tick", 499);
        g.tick();
        assertTrue(heard("balloon_warning"));
        set("Tick", 799);
        g.tick();
        assertSame(DreamContent.MESH_PROPS.get(MeshPropKind.PARTY_BALLOONS).get(), p.m_9236_().m_8055_(b).m_60734_());
        set("Tick", 1099);
        g.tick();
        assertTrue(p.m_9236_().m_8055_(b).m_60795_() && heard("balloon_explode"));
        assertEquals(1, near().size());
        set("Tick", 2399);
        g.tick();
        assertEquals("overworld", lvl());
    }

    /**
     * Sets an exit_neon block at the position m_7495_ gives from the player's position, then
     * allows 10 ticks for the pad to act.
     */
    void pad() {
        p.m_9236_().m_7731_(p.m_20183_().m_7495_(), DreamContent.MATERIALS.get("exit_neon").get().m_49966_(), 3);
        g.tick(10);
    }

    @Test
    void exitPad() {
        go("neighborhood");
        // The pad does nothing until DreamworldPuzzleOpen is true. After that the exit depends on
        // where the player stands: neighborhood leads to yellow_rooms, and yellow_rooms at x
        // 1800.5 leads to poolrooms.
        pad();
        assertEquals("neighborhood", lvl());
        p.getPersistentData().m_128379_("DreamworldPuzzleOpen", true);
        pad();
        assertEquals("yellow_rooms", lvl());
        p.m_7678_(1800.5, 65, 0.5, 0, 0);
        pad();
        assertEquals("poolrooms", lvl());
    }

    @Test
    void pullIn() {
        // The test starts from the overworld with Sequence 3 and Tick 13998. The first tick must
        // leave the player at home, and the second must move it into the_dream or fun.
        g.command("/deprecated_avi return");
        set("Sequence", 3);
        set("Tick", 13998);
        g.tick();
        assertEquals("overworld", lvl());
        g.tick();
        assertTrue(Set.of("the_dream", "fun").contains(lvl()));
    }

    /**
     * Sets the value read back by m_21223_ to 20 with m_21153_, sets pitch with m_146926_, puts
     * Tick at 19 and runs one tick.
     */
    static float stare(String l, float pitch) {
        go(l);
        p.m_21153_(20);
        p.m_146926_(pitch);
        set("Tick", 19);
        g.tick();
        return p.m_21223_();
    }

    @Test
    void skyStare() {
        for (String l : List.of("neighborhood", "the_dream", "lonely_playground")) {
            // A pitch of -90 must cost exactly 1 in these three levels. A pitch of -66, or the
            // yellow_rooms level, must cost nothing.
            assertEquals(19, stare(l, -90));
        }
        assertEquals(20, stare("neighborhood", -66));
        assertEquals(20, stare("yellow_rooms", -90));
    }

    /**
     * Fails unless the command returns 1 and exactly one dream entity is near afterwards, then
     * returns that entity's kind.
     */
    static DreamKind ev(String n) {
        near().forEach(DreamEntity::m_146870_);
        assertEquals(1, g.command("/deprecated_avi event " + n));
        assertEquals(1, near().size());
        return near().get(0).kind();
    }

    @Test
    void spawnCommands() {
        go("neighborhood");
        // Every DreamKind must spawn under its asset() name, and the aliases below must map to the
        // kinds shown.
        for (DreamKind k : DreamKind.values()) {
            assertEquals(k, ev(k.asset()));
        }
        assertEquals(CLOWN, ev("the_clown"));
        assertEquals(ENTITY68, ev("entity_68"));
        assertEquals(GRINNING, ev("grin"));
        assertTrue(ev("tubbie").asset().endsWith("tubbie"));
        near().forEach(DreamEntity::m_146870_);
        // m_146922_ fixes the player's yaw before stalk runs. The test then requires one watching
        // SPECTER whose offset gives 20 ± 1 from m_82553_, and above 0.95 once normalised and set
        // against m_20154_.
        p.m_146922_(90);
        assertEquals(1, g.command("/deprecated_avi stalk"));
        DreamEntity s = near().get(0);
        Vec3 v = s.m_20182_().m_82546_(p.m_20182_());
        assertTrue(s.kind() == SPECTER && s.isWatching());
        assertEquals(20, v.m_82553_(), 1);
        assertTrue(v.m_82541_().m_82526_(p.m_20154_()) > 0.95);
    }
}
