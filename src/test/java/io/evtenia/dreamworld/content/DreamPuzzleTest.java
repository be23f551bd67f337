/*
 * Drives the code-dial puzzles in two levels through direct block use. enter switches the player
 * to a level and stores its ServerLevel in the shared field lv, so every other helper needs enter
 * to have run first. use passes crouch to the player, uses the block at a position from above and
 * returns the latest chat message. code turns four dials to the wanted digits and then submits.
 * door counts LOCKED_DOOR blocks in the door area, so 9 means closed and 0 open.
 */
package io.evtenia.dreamworld.content;

import static org.junit.jupiter.api.Assertions.*;

import io.evtenia.dreamworld.event.DreamLevels;
import java.nio.file.Path;
import net.minecraft.ChatFormatting;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class DreamPuzzleTest {
    @TempDir
    static Path dir;
    static Main g;
    static ServerLevel lv;
    static final BlockPos BUTTON = new BlockPos(11, 65, 14);

    @BeforeAll
    static void start() {
        g = Main.start(dir);
    }

    static void enter(String name) {
        assertEquals(1, g.command("/deprecated_avi level " + name));
        // Five ticks pass after the level command before lv is read and blocks are used.
        g.tick(5);
        lv = g.server.m_129880_(DreamLevels.key(name));
    }

    static MutableComponent use(BlockPos pos, boolean crouch) {
        g.player.m_20260_(crouch);
        lv.m_8055_(pos).m_60664_(lv, g.player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        return (MutableComponent) g.player.messages.get(g.player.messages.size() - 1);
    }

    static MutableComponent code(int... d) {
        for (int i = 0; i < 4; i++) {
            // The dials sit at x 4 to 7, y 66, z 14. Each dial is used without crouching until its
            // DIGIT equals the wanted value.
            BlockPos pos = new BlockPos(4 + i, 66, 14);
            while (lv.m_8055_(pos).m_61143_(CodeDialBlock.DIGIT) != d[i]) use(pos, false);
        }
        // Submitting is a crouched use of the dial at x 5, and its reply is returned.
        return use(new BlockPos(5, 66, 14), true);
    }

    static int door() {
        int n = 0;
        // Walks the positions between the two corners, (7,65,15) to (9,67,15), and counts those
        // holding LOCKED_DOOR; a closed door fills all nine.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(7, 65, 15), new BlockPos(9, 67, 15)))
            if (lv.m_8055_(p).m_60713_(DreamContent.LOCKED_DOOR.get())) n++;
        return n;
    }

    @Test
    void solvingTheEndOpensTheExitOnward() {
        enter("the_end");
        // The note names the digits in order, 7, 4, 2 and 9, which the code call below enters.
        assertEquals("SEVEN shelves. FOUR lamps. TWO empty aisles. NINE knocks. Submit low.", use(new BlockPos(3, 65, 13), false).getString());
        assertEquals(9, door());
        MutableComponent m = code(7, 4, 2, 9);
        assertTrue(m.getString().startsWith("CODE 7 4 2 9"));
        // A correct code answers in DARK_GREEN, while the wrong code in parking_depths answers in
        // DARK_RED.
        assertEquals(ChatFormatting.DARK_GREEN, m.style());
        assertEquals("The escape door unlocks.", use(BUTTON, true).getString());
        assertEquals(0, door());
        // Crouch is cleared and the player placed at (8.5, 65, 18.5), past the door row at z 15.
        // Twelve ticks later the player must be in neon_minigolf.
        g.player.m_20260_(false);
        g.player.m_7678_(8.5, 65, 18.5, 0, 0);
        g.tick(12);
        assertEquals(DreamLevels.key("neon_minigolf"), g.player.m_9236_().m_46472_());
    }

    @Test
    void doorNeedsSolvedCodeAndCrouchingAndPuzzleTestSolves() {
        enter("parking_depths");
        MutableComponent m = code(2, 8, 0, 5);
        assertEquals("CODE 2 8 0 5", m.getString());
        assertEquals(ChatFormatting.DARK_RED, m.style());
        // With the code unsolved, a crouched press of the button is answered in DARK_RED and all
        // nine door blocks stay.
        assertEquals(ChatFormatting.DARK_RED, use(BUTTON, true).style());
        assertEquals(9, door());
        // puzzle_test must return 1. After it, an uncrouched press only answers in GRAY and leaves
        // the door closed, while a crouched press opens it.
        assertEquals(1, g.command("/deprecated_avi puzzle_test"));
        assertEquals(ChatFormatting.GRAY, use(BUTTON, false).style());
        assertEquals(9, door());
        assertEquals("The escape door unlocks.", use(BUTTON, true).getString());
        assertEquals(0, door());
    }
}
