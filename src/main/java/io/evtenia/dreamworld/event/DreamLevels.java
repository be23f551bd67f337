/*
 * Names the mod's dimensions and answers questions about a level from its key: whether it belongs
 * to the mod, where it sits in a fixed sequence, and whether it counts as indoor.
 */
package io.evtenia.dreamworld.event;

import io.evtenia.dreamworld.Dreamworld;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class DreamLevels {
    /**
     * Holds the same eight names, in the same order, as the first eight entries of ORDER.
     */
    public static final List<String> PREBUILT = List.of(
            "neighborhood", "yellow_rooms", "poolrooms", "the_dream", "specters_house", "red_city", "fun", "corrupted"
    );

    /**
     * The position in this list is what index returns, so inserting or reordering names shifts the
     * index of every later level.
     */
    public static final List<String> ORDER = List.of(
            "neighborhood", "yellow_rooms", "poolrooms", "the_dream", "specters_house", "red_city", "fun", "corrupted",
            "parking_depths", "the_end", "neon_minigolf", "endless_tunnel", "lonely_playground", "indoor_playplace",
            "yellow_crossroads"
    );

    private DreamLevels() {
    }

    public static ResourceKey<Level> key(String path) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(Dreamworld.MOD_ID, path));
    }

    public static boolean isDream(Level level) {
        return level.m_46472_().m_135782_().m_135827_().equals(Dreamworld.MOD_ID);
    }

    public static int index(Level level) {
        // Returns -1 when the level's path is not one of these fifteen names.
        return ORDER.indexOf(level.m_46472_().m_135782_().m_135815_());
    }

    public static boolean isIndoor(Level level) {
        if (!isDream(level)) {
            return false;
        }

        // Eleven of the fifteen ordered names are indoor; neighborhood, the_dream, red_city and
        // lonely_playground fall to default and give false.
        return switch (level.m_46472_().m_135782_().m_135815_()) {
            case "yellow_rooms", "poolrooms", "specters_house", "fun", "corrupted", "parking_depths", "the_end",
                    "neon_minigolf", "endless_tunnel", "indoor_playplace", "yellow_crossroads" -> true;
            default -> false;
        };
    }
}
