/*
 * Tests dream entities in one shared world with one player p. Before each test the player is moved
 * to (0.5, 65, 0.5), every DreamEntity that all() finds is passed to m_146870_, and 20 is passed
 * to m_21153_, so each test starts from the same scene. mk spawns a kind dz blocks along the third
 * coordinate with a watching flag and a life value. rt copies an entity through a saved tag into a
 * new entity, so assertions on the copy show what survives saving and loading.
 */
package io.evtenia.dreamworld.entity;

import static io.evtenia.dreamworld.entity.DreamKind.*;
import static org.junit.jupiter.api.Assertions.*;

import io.evtenia.dreamworld.content.DreamContent;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class DreamEntityTest {
    @TempDir
    static Path dir;
    static Main g;
    static ServerPlayer p;

    @BeforeAll
    static void start() {
        g = Main.start(dir);
        p = g.player;
    }

    @BeforeEach
    void reset() {
        p.m_7678_(0.5, 65, 0.5, 0, 0);
        // all() searches the same area around the player, so clearing it keeps one test's spawns
        // out of the next test's lookups.
        all().forEach(DreamEntity::m_146870_);
        p.m_21153_(20);
    }

    static List<DreamEntity> all() {
        return p.m_9236_().m_45976_(DreamEntity.class, p.m_20191_().m_82400_(300));
    }

    static DreamEntity mk(DreamKind k, double dz, boolean watching, int life) {
        DreamEntity e = DreamContent.DREAM_ENTITIES.get(k).get().m_20615_(p.m_9236_());
        e.m_7678_(0.5, 65, 0.5 + dz, 0, 0);
        e.setWatching(watching, life);
        p.m_9236_().m_7967_(e);
        return e;
    }

    static DreamEntity rt(DreamEntity e) {
        DreamEntity f = (DreamEntity) e.m_6095_().m_20615_(e.m_9236_());
        // Writes e into a fresh CompoundTag and loads that tag into a new entity of the same type.
        f.m_20258_(e.m_20240_(new CompoundTag()));
        return f;
    }

    @Test
    void behaviour() {
        assertEquals(1, g.command("/deprecated_avi event yellow_tubbie"));
        // all().get(0) picks up the entity the yellow_tubbie event spawned, which relies on reset
        // having cleared the area.
        DreamEntity e = all().get(0);
        e.m_7678_(0.5, 65, 10.5, 0, 0);
        g.tick();
        assertTrue(p.f_8906_.sent().stream().anyMatch(k -> k instanceof ClientboundSoundPacket c
            && c.m_263229_().m_203334_().m_11660_().toString().equals("dreamworld:entity_appear")));
        g.tick(2);
        // After the spawn tick and two more ticks, attribute f_22279_ must equal the speed
        // declared on YELLOW_TUBBIE.
        assertEquals(YELLOW_TUBBIE.speed(), e.m_21133_(Attributes.f_22279_));
        Vec3 to = p.m_20182_().m_82546_(e.m_20182_()).m_82541_();
        // f_20885_ must point at the player with a dot product above 0.99, that is within about 8
        // degrees.
        assertTrue(Vec3.directionFromRotation(0, e.f_20885_).m_82526_(to) > 0.99);
        // Moving the player 400 blocks away must not remove the entity.
        p.m_7678_(400.5, 65, 0.5, 0, 0);
        g.tick();
        assertFalse(e.m_213877_());
    }

    @Test
    void watchingVanishesWhenStared() {
        DreamEntity a = mk(HIDER, 20, true, 999);
        // A watching HIDER 20 blocks ahead survives 59 ticks and is removed on the 60th. After the
        // player turns to yaw 180, a new one survives 80 ticks.
        g.tick(59);
        assertFalse(a.m_213877_());
        g.tick();
        assertTrue(a.m_213877_());
        a = mk(HIDER, 20, true, 999);
        p.m_146922_(180);
        g.tick(80);
        assertFalse(a.m_213877_());
    }

    @Test
    void chasesInSight() {
        DreamEntity a = mk(HIDER, 20, false, -1);
        // A HIDER that is not watching starts chasing on the 60th tick, and its rt copy chases
        // too.
        g.tick(59);
        assertFalse(a.isChasing());
        g.tick();
        assertTrue(a.isChasing() && rt(a).isChasing());
        p.m_7678_(0.5, 65, 200.5, 0, 0);
        // With the player 200 blocks away, chasing lasts through 30 ticks and stops on the 31st.
        g.tick(30);
        assertTrue(a.isChasing());
        g.tick();
        assertFalse(a.isChasing());
        a.setWatching(true, 123);
        a.limitHits(2);
        // Watching, VanishTicks and HitsLeft must survive a save through rt, here as true, 123 and
        // 2.
        CompoundTag t = rt(a).m_20240_(new CompoundTag());
        assertTrue(t.m_128471_("Watching"));
        assertEquals(123, t.m_128451_("VanishTicks"));
        assertEquals(2, t.m_128451_("HitsLeft"));
    }

    @Test
    void grinPass() {
        g.command("/deprecated_avi event grin");
        DreamEntity e = all().get(0);
        g.tick(2);
        assertFalse(e.m_213877_());
        // The grin entity is still present after 2 ticks and gone 40 ticks later.
        g.tick(40);
        assertTrue(e.m_213877_());
    }

    @Test
    void hitsAndDamage() {
        DreamEntity a = mk(HIDER, 3, false, -1);
        DreamEntity s = mk(SPECTER, 3, false, -1);
        var magic = p.m_269291_().m_269425_();
        // Magic damage of 5 is accepted by a HIDER but refused by a SPECTER, whose m_21223_ stays
        // at 1000.
        assertTrue(a.m_6469_(magic, 5));
        assertFalse(s.m_6469_(magic, 5));
        assertEquals(1000, s.m_21223_());
        a.limitHits(2);
        // With limitHits(2), the first hit on the player leaves the HIDER in place and the second
        // removes it.
        assertTrue(a.m_7327_(p));
        assertFalse(a.m_213877_());
        a.m_7327_(p);
        assertTrue(a.m_213877_());
    }
}
