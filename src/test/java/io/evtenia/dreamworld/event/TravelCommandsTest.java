/*
 * Checks the dream travel commands against one started game that all tests share. at puts the
 * player in the level from Level.f_46428_ at y 65 and returns where(), a level-plus-position
 * string. Comparing those strings proves that return restores the exact spot. Other tests check
 * that dreamworld redirects to deprecated_avi and that a source without a player gets 0 and moves
 * nobody. They also check that the home saved on the first hop survives later hops.
 */
package io.evtenia.dreamworld.event;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class TravelCommandsTest {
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
     * The returned string is the exact home to compare against after return.
     */
    static String at(double x, double z) {
        p.m_8999_(g.server.m_129880_(Level.f_46428_), x, 65, z, 0, 0);
        return where();
    }

    static String where() {
        return p.m_9236_() + " " + p.m_20182_();
    }

    @Test
    void levelNextReturn() {
        String home = at(3.5, -7.5);
        // yellow_rooms followed by next must land in poolrooms at 8.5, 65, 8.5. The same return
        // check is then repeated from the level of Level.f_46429_, using enter.
        assertEquals(1, g.command("/deprecated_avi level yellow_rooms"));
        assertEquals(1, g.command("/deprecated_avi next"));
        assertEquals("dreamworld:poolrooms (8.5, 65.0, 8.5)", where());
        assertEquals(1, g.command("/deprecated_avi return"));
        assertEquals(home, where());
        p.m_8999_(g.server.m_129880_(Level.f_46429_), 5.5, 70, -2.5, 0, 0);
        home = where();
        assertEquals(1, g.command("/deprecated_avi enter"));
        assertEquals(1, g.command("/deprecated_avi return"));
        assertEquals(home, where());
    }

    @Test
    void aliasAndPlayersOnly() {
        var root = g.server.m_129892_().m_82094_().getRoot();
        assertSame(root.getChild("deprecated_avi"), root.getChild("dreamworld").getRedirect());
        String home = at(1.5, 2.5);
        // A source built from the server with null plays the console's part. Both spellings must
        // return 0 and leave the player in place, while the player itself gets 1 and lands in
        // neighborhood.
        var console = new CommandSourceStack(g.server, null);
        for (String c : new String[]{"/deprecated_avi enter", "/dreamworld enter"}) {
            assertEquals(0, g.server.m_129892_().m_230957_(console, c));
            assertEquals(home, where());
        }
        assertEquals(1, g.command("/dreamworld enter"));
        assertEquals("dreamworld:neighborhood (8.5, 65.0, 8.5)", where());
    }

    @Test
    void homeKeptAndCrossroadsLeadsHome() {
        String home = at(-4.5, 12.5);
        assertEquals(1, g.command("/deprecated_avi level poolrooms"));
        assertEquals(1, g.command("/deprecated_avi level yellow_crossroads"));
        // Two hops between dream levels must not overwrite the first overworld home, so the tag
        // still holds -4.5, 65, 12.5. Running next from yellow_crossroads then returns the player
        // there.
        CompoundTag s = p.getPersistentData().m_128469_("DreamworldSession");
        assertEquals("minecraft:overworld", s.m_128461_("HomeDimension"));
        assertEquals(-4.5, s.m_128459_("HomeX"));
        assertEquals(65.0, s.m_128459_("HomeY"));
        assertEquals(12.5, s.m_128459_("HomeZ"));
        assertEquals(1, g.command("/deprecated_avi next"));
        assertEquals(home, where());
    }
}
