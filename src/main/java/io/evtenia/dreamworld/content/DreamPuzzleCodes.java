/*
 * Maps the string taken from a level's dimension key to a four-digit dial code and a matching
 * note. Each note spells its code's digits in capitals: yellow_crossroads gives 5, 1, 6, 3 and
 * FIVE, ONE, SIX, THREE.
 */
package io.evtenia.dreamworld.content;

import net.minecraft.world.level.Level;

final class DreamPuzzleCodes {
    private DreamPuzzleCodes() {
    }

    /**
     * Any unlisted dimension gets 3, 1, 4, 1. Each call builds a new array, so a caller may change
     * it freely.
     */
    static int[] code(Level level) {
        return switch (level.m_46472_().m_135782_().m_135815_()) {
            case "yellow_crossroads" -> new int[]{5, 1, 6, 3};
            case "indoor_playplace" -> new int[]{8, 3, 5, 1};
            case "parking_depths" -> new int[]{2, 8, 0, 4};
            case "the_end" -> new int[]{7, 4, 2, 9};
            default -> new int[]{3, 1, 4, 1};
        };
    }

    /**
     * Cases and default must stay in step with code(), with the digits spelled in the same order.
     */
    static String note(Level level) {
        return switch (level.m_46472_().m_135782_().m_135815_()) {
            case "yellow_crossroads" -> "FIVE arrows. ONE blank wall. SIX counters. THREE dark halls. Submit low.";
            case "indoor_playplace" -> "EIGHT red bars. THREE tunnels. FIVE balls. ONE silent slide. Submit low.";
            case "parking_depths" -> "TWO ramps. EIGHT pillars. ZERO cars. FOUR drains. Submit low.";
            case "the_end" -> "SEVEN shelves. FOUR lamps. TWO empty aisles. NINE knocks. Submit low.";
            default -> "THREE lights. ONE empty shelf. FOUR knocks. ONE way out. Submit low.";
        };
    }
}
