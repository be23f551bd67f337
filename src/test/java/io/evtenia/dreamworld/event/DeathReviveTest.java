/*
 * Checks the dream death flow on both client and server. A HIDER's hit on a player at 1 sets
 * DeathPending in the DreamworldSession tag instead of killing, leaves the player at 20 and opens
 * DreamDeathScreen. The screen types its text over time, plays sounds and takes one left click on
 * an option. That click revives the player either in the next level or back in Level.f_46428_. hit
 * spawns a HIDER beside the player, sets the player's value and makes the entity hit.
 */
package io.evtenia.dreamworld.event;

import static org.junit.jupiter.api.Assertions.*;

import io.evtenia.dreamworld.client.DreamDeathScreen;
import io.evtenia.dreamworld.content.DreamContent;
import io.evtenia.dreamworld.entity.DreamEntity;
import io.evtenia.dreamworld.entity.DreamKind;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ViewportEvent.ComputeCameraAngles;
import net.minecraftforge.client.event.ViewportEvent.ComputeFov;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class DeathReviveTest {
    @TempDir
    static Path dir;
    static Main g;
    static ServerPlayer p;
    static Minecraft mc;

    @BeforeAll
    static void start() {
        g = Main.start(dir);
        p = g.player;
        mc = g.minecraft;
    }

    static void hit(float health) {
        DreamEntity e = DreamContent.DREAM_ENTITIES.get(DreamKind.HIDER).get().m_20615_(p.m_284548_());
        e.m_7678_(p.m_20185_() + 2, p.m_20186_(), p.m_20189_(), 0, 0);
        p.m_284548_().m_7967_(e);
        p.m_21153_(health);
        e.m_7327_(p);
    }

    static Screen die(String level) {
        g.command("/deprecated_avi level " + level);
        hit(1);
        assertTrue(pending());
        // Right after the hit the player's m_21223_ is back at 20 while DeathPending is set.
        assertEquals(20, p.m_21223_());
        return assertInstanceOf(DreamDeathScreen.class, mc.f_91080_);
    }

    static boolean pending() {
        return p.getPersistentData().m_128469_("DreamworldSession").m_128471_("DeathPending");
    }

    static long n(List<SoundInstance> l, String s) {
        return l.stream().filter(i -> i.m_7904_().m_135815_().equals(s)).count();
    }

    static long plays(String s) {
        return n(mc.m_91106_().played(), s);
    }

    static boolean click(Screen s, int option, int button) {
        // Option rows start 26 pixels below the vertical centre and step 16 pixels, so option 1 is
        // clicked at centre + 42.
        return s.m_6375_(s.f_96543_ / 2, s.f_96544_ / 2 + 26 + option * 16, button);
    }

    static String level() {
        return p.m_9236_().m_46472_().m_135782_().m_135815_();
    }

    static <T> T ev(Class<T> type) {
        return mc.f_91063_.frameEvents().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    @Test
    void dreamEntityKillShowsDeathScreenAndRespawnsInNextLevel() {
        // m_38705_(3) is applied before dying so the revive can be seen to bring m_38702_ back to
        // 20.
        p.m_36324_().m_38705_(3);
        Screen s = die("neighborhood");
        Map<String, Integer> at = new HashMap<>();
        // For 270 ticks, the loop records the first tick at which each GUI string appears and the
        // first tick death_music has been played. putIfAbsent keeps only the earliest tick.
        for (int t = 1; t <= 270; t++) {
            g.tick();
            Integer tick = t;
            mc.f_91063_.frameGui().strings().forEach(x -> at.putIfAbsent(x, tick));
            if (plays("death_music") > 0) {
                at.putIfAbsent("music", tick);
            }
        }
        // Music starts at 100 and an empty line at 110. "YOU ARE DEAD_" gains one character every
        // 4 ticks (114 + 12 × 4 = 162). The 24-character question gains one every 3 ticks (193 +
        // 23 × 3 = 262), and both options appear at 270.
        assertEquals(List.of(100, 110, 114, 162, 193, 262, 270, 270), Stream.of("music", "", "Y", "YOU ARE DEAD_", "D",
            "DO YOU WISH TO RESPAWN?_", "> RESPAWN IN THE NEXT LEVEL", "> BACK TO THE OVERWORLD").map(at::get).toList());
        // MobEffects.f_19610_ is active while the screen is up, and the revive removes it.
        assertTrue(p.m_21023_(MobEffects.f_19610_));
        assertEquals(0, plays("mouse_hover"));
        // Resting the mouse on the first option row for one tick plays mouse_hover once.
        mc.mouseX = s.f_96543_ / 2;
        mc.mouseY = s.f_96544_ / 2 + 26;
        g.tick();
        assertEquals(1, plays("mouse_hover"));
        // The first option clears DeathPending, restores the player, moves from neighborhood to
        // yellow_rooms, closes the screen and stops death_music.
        assertTrue(click(s, 0, 0));
        assertEquals(1, plays("click_button_sound"));
        assertFalse(pending());
        assertTrue(p.m_6084_());
        assertFalse(p.m_20147_());
        assertEquals(20, p.m_21223_());
        assertEquals(20, p.m_36324_().m_38702_());
        assertFalse(p.m_21023_(MobEffects.f_19610_));
        assertEquals("yellow_rooms", level());
        assertNull(mc.f_91080_);
        assertEquals(0, n(mc.m_91106_().playing(), "death_music"));
    }

    @Test
    void otherHitsCannotKillAndTheScreenTakesOneLeftClickOnAnOption() {
        g.command("/deprecated_avi level poolrooms");
        // Without a dream entity, two hits of 5 from 7 leave 2 and then 1, so other damage never
        // takes the player below 1.
        p.m_21153_(7);
        p.m_6469_(p.m_269291_().m_269425_(), 5);
        assertEquals(2, p.m_21223_());
        p.m_6469_(p.m_269291_().m_269425_(), 5);
        assertEquals(1, p.m_21223_());
        Screen s = die("poolrooms");
        // With m_20331_(false), another hit while the death is pending still leaves the player at
        // 20.
        p.m_20331_(false);
        p.m_6469_(p.m_269291_().m_269425_(), 5);
        assertEquals(20, p.m_21223_());
        g.tick(269);
        // A click at tick 269, before the options appear at 270, is refused. A right click (button
        // 1) is refused even after they appear, and neither plays the click sound.
        assertFalse(click(s, 0, 0));
        g.tick();
        assertFalse(click(s, 1, 1));
        assertTrue(pending());
        assertEquals(0, plays("click_button_sound"));
        // A left click on option 1 sends the player to Level.f_46428_ at x and z 0.5. The later
        // click is refused, so the click sound count stays at 1.
        assertTrue(click(s, 1, 0));
        assertEquals(Level.f_46428_, p.m_9236_().m_46472_());
        assertEquals(0.5, p.m_20185_());
        assertEquals(0.5, p.m_20189_());
        assertFalse(click(s, 0, 0));
        assertEquals(1, plays("click_button_sound"));
        assertEquals(Level.f_46428_, p.m_9236_().m_46472_());
    }

    @Test
    void lowHealthHitTurnsTheCameraToTheEntity() {
        g.command("/deprecated_avi level neighborhood");
        hit(20);
        g.tick();
        // A hit taken at 20 leaves the camera yaw and pitch equal to the player's own.
        assertEquals(p.m_146908_(), ev(ComputeCameraAngles.class).getYaw());
        assertEquals(p.m_146909_(), ev(ComputeCameraAngles.class).getPitch());
        // A hit from 6.5 leaving 5, a loss of 1.5, turns the camera yaw more than 20 degrees below
        // the player's, changes the pitch and narrows FOV below 68.
        hit(6.5f);
        assertEquals(5, p.m_21223_());
        g.tick();
        assertTrue(ev(ComputeCameraAngles.class).getYaw() < p.m_146908_() - 20);
        assertNotEquals(p.m_146909_(), ev(ComputeCameraAngles.class).getPitch());
        assertTrue(ev(ComputeFov.class).getFOV() < 68);
    }
}
