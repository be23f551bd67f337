/*
 * Starts one game with mesh and shader validation switched on, and keeps in log everything written
 * to System.err during startup. Tests then drive the game with chat commands and ticks. They
 * inspect what the client recorded for the last frame: fired viewport events, GUI fills, vertex
 * buffers, drawn textures, playing sounds and loaded post chains. Because every test shares this
 * one game, most start by moving to a known level through go. Entities a test spawns are passed to
 * m_146870_ before that test ends.
 */
package io.evtenia.dreamworld.client;

import static com.mojang.blaze3d.shaders.FogShape.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.vertex.BufferUploader;
import io.evtenia.dreamworld.content.DreamContent;
import io.evtenia.dreamworld.content.DreamTvBlock;
import io.evtenia.dreamworld.entity.DreamKind;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ViewportEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class DreamClientTest {
    @TempDir
    static Path dir;
    static Main game;
    static String log;

    @BeforeAll
    static void start() {
        // Both properties are set before Main.start because the validation messages asserted in
        // postChainPerLevelAndValidations are read from the startup log.
        System.setProperty("dreamworld.validateMeshes", "true");
        System.setProperty("dreamworld.validateShaders", "true");
        var out = new ByteArrayOutputStream();
        var err = System.err;
        // System.err is swapped only around startup and restored right after, so output written
        // later by tests does not land in log.
        System.setErr(new PrintStream(out, true));
        game = Main.start(dir);
        System.setErr(err);
        log = out.toString();
    }

    static void go(String level) {
        // A null level sends the return subcommand, and any other name sends "level <name>". One
        // tick follows so the change shows in the next frame the caller reads.
        game.command("/deprecated_avi " + (level == null ? "return" : "level " + level));
        game.tick();
    }

    static Entity spawn(DreamKind kind, double dx) {
        var p = game.player;
        Entity e = DreamContent.DREAM_ENTITIES.get(kind).get().m_20615_(p.m_284548_());
        // The new entity takes the player's coordinates with dx added to the first one, and is
        // then passed to m_7967_ of the player's level.
        e.m_7678_(p.m_20185_() + dx, p.m_20186_(), p.m_20189_(), 0, 0);
        p.m_284548_().m_7967_(e);
        return e;
    }

    static <T> T ev(Class<T> c) {
        return game.minecraft.f_91063_.frameEvents().stream().filter(c::isInstance).map(c::cast).findFirst().orElseThrow();
    }

    static long vhs() {
        // Counts last-frame fills whose fifth value, with its top byte masked off, equals
        // 0x061018. The entry overlay check uses this count to tell whether the overlay was drawn.
        return game.minecraft.f_91063_.frameGui().fills().stream().filter(f -> (f[4] & 0xFFFFFF) == 0x061018).count();
    }

    static long sounds(List<?> list, Class<?> c) {
        return list.stream().filter(c::isInstance).count();
    }

    static List<float[]> buffer(String texture) {
        // Returns the vertices of the first recorded buffer whose texture path starts with the
        // given prefix. orElseThrow fails the caller when no such buffer was drawn.
        return game.minecraft.f_91063_.frameBuffers().buffers().entrySet().stream()
                .filter(b -> b.getKey().texture().m_135815_().startsWith(texture)).findFirst().orElseThrow().getValue().vertices();
    }

    @Test
    void entryOverlayRunsDownOnlyUnpaused() {
        game.command("/deprecated_avi enter");
        // An empty anonymous Screen stays open for 200 ticks and the overlay fill is still present
        // afterwards, so its countdown does not finish while the screen is open.
        game.minecraft.m_91152_(new Screen(Component.m_237113_("")) {});
        game.tick(200);
        assertEquals(1, vhs());
        game.minecraft.m_91152_(null);
        // With the screen closed, the fill is still there after 119 ticks and gone on the 120th
        // unpaused tick.
        game.tick(119);
        assertEquals(1, vhs());
        game.tick();
        assertEquals(0, vhs());
    }

    static void fog(float red, float near, float far, FogShape shape) {
        var f = ev(ViewportEvent.RenderFog.class);
        assertEquals(red, ev(ViewportEvent.ComputeFogColor.class).getRed(), 1e-5);
        assertEquals(near, f.getNearPlaneDistance());
        assertEquals(far, f.getFarPlaneDistance());
        assertEquals(shape, f.getFogShape());
        // Spherical fog must come with the event cancelled and cylindrical fog without it.
        // Comparing the two booleans checks both directions.
        assertEquals(shape == SPHERE, f.isCanceled());
    }

    @Test
    void fogPerLevel() {
        go("yellow_rooms");
        // Each expected red is a weighted blend with .62. For yellow_rooms, .62 × .28 + .34 × .72
        // = .1736 + .2448 = .4184, and for neighborhood, .62 × .66 + .48 × .34 = .5724. After
        // go(null) the red stays .62, with near 144 and far 192.
        fog(.62f * .28f + .34f * .72f, 3, 58, SPHERE);
        go("neighborhood");
        fog(.62f * .66f + .48f * .34f, 24, 150, SPHERE);
        go(null);
        fog(.62f, 144, 192, CYLINDER);
    }

    @Test
    void ambientLoopAndOneChaseSound() {
        go(null);
        var sm = game.minecraft.m_91106_();
        assertEquals(0, sounds(sm.playing(), DreamDimensionAmbientSound.class));
        go("poolrooms");
        Entity e = spawn(DreamKind.CLOWN, 4);
        game.tick(100);
        assertEquals(1, sounds(sm.playing(), DreamDimensionAmbientSound.class));
        // A clown 4 blocks away in poolrooms gives, after 100 ticks, exactly one ambient loop and
        // one chase sound. One tick after the clown is discarded the chase sound is gone, and
        // leaving the level stops the ambient loop.
        assertEquals(1, sounds(sm.playing(), DreamChaseSound.class));
        e.m_146870_();
        game.tick();
        assertEquals(0, sounds(sm.playing(), DreamChaseSound.class));
        go(null);
        assertEquals(0, sounds(sm.playing(), DreamDimensionAmbientSound.class));
    }

    static String sky() {
        // Reduces each texture that BufferUploader recorded as drawn to its bare file name,
        // dropping directories and ".png". The sky is therefore compared as a space-separated word
        // list.
        return BufferUploader.drawn().stream().map(d -> d.texture().m_135815_().replaceAll(".*/|\\.png", "")).collect(Collectors.joining(" "));
    }

    @Test
    void skyOnlyInOpenLevels() {
        go("neighborhood");
        game.tick();
        // neighborhood draws the sun followed by a repeating eye sequence, while yellow_rooms
        // draws none of these, giving an empty string.
        assertEquals("sun eye1 eye2 eye3 eye5 eye1 eye2 eye3 eye5 eye1", sky());
        go("yellow_rooms");
        game.tick();
        assertEquals("", sky());
    }

    @Test
    void postChainPerLevelAndValidations() {
        assertTrue(log.contains("All 52 Dreamworld meshes and textures validated successfully"), log);
        assertTrue(log.contains("All 5 Dreamworld post-processing profiles validated successfully"), log);
        // Holds pairs of level name and shader suffix, so the loop steps by two. For each level,
        // the last element of PostChain.loaded() must be liminal_<suffix>.json and must report
        // processed() above zero.
        String[] s = "poolrooms aqua red_city red fun neon the_dream dream yellow_rooms warm".split(" ");
        for (int i = 0; i < s.length; i += 2) {
            go(s[i]);
            PostChain c = PostChain.loaded().get(PostChain.loaded().size() - 1);
            assertEquals("dreamworld:shaders/post/liminal_" + s[i + 1] + ".json", c.location().toString());
            assertTrue(c.processed() > 0);
        }
    }

    @Test
    void renderersEmitMeshesAndTvTurnsWithFacing() {
        go(null);
        Entity e = spawn(DreamKind.CLOWN, 3);
        BlockPos pos = game.player.m_20183_().m_7918_(2, 0, 0);
        // Expected first and third values for each facing, taken in Direction.values() order from
        // index 2. With the enum's order NORTH, SOUTH, WEST, EAST these are (0,-1), (0,1), (-1,0)
        // and (1,0).
        int[][] n = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};
        for (int i = 0; i < 4; i++) {
            game.player.m_284548_().m_7731_(pos, DreamContent.DREAM_TV.get().m_49966_().m_61124_(DreamTvBlock.FACING, Direction.values()[i + 2]), 3);
            game.tick();
            float[] v = buffer("textures/tv/").get(0);
            // Elements 5 to 7 of the first TV vertex must equal the expected pair with 0 between
            // them, within 1e-5.
            assertArrayEquals(new float[] {n[i][0], 0, n[i][1]}, new float[] {v[5], v[6], v[7]}, 1e-5f);
        }
        // The clown buffer holds four vertices per index triangle. For example, 300 indices give
        // 100 triangles and 400 vertices.
        assertEquals(DreamMesh.get("clown").indices.length / 3 * 4, buffer("textures/entity/clown").size());
        e.m_146870_();
    }

    @Test
    void meshRulesRefuseBadFiles() {
        for (String name : new String[] {"bad_header", "not_triangular", "index_outside"}) {
            // Each named mesh file must make DreamMesh.get throw a RuntimeException, and the name
            // becomes the failure message.
            assertThrows(RuntimeException.class, () -> DreamMesh.get(name), name);
        }
    }
}
