/*
 * Shapes chunks of dream levels as they load and queues their prop decoration for the server tick.
 * For chunks inside a fixed region of prebuilt levels, it fills air gaps in the ceiling layer. For
 * newly created chunks elsewhere, it writes a per-level block layout straight into the chunk.
 * Either path records the chunk in a per-level set of packed chunk keys and enqueues a
 * PendingDecoration. The server tick later drains that queue through the level, re-queuing entries
 * whose chunk is not yet available. Layouts and prop choices are computed only from block or chunk
 * coordinates, so a given chunk of a given level gets the same result each time.
 */
package io.evtenia.dreamworld.event;

import io.evtenia.dreamworld.content.DreamContent;
import io.evtenia.dreamworld.content.MeshPropKind;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Builds dream-level chunks on first load and queues their prop decoration for the server tick. */
public final class DreamChunkSections {
    /**
     * Packed chunk keys (from m_45588_) of built chunks, per level. The weak keys let an unloaded
     * level's entry be dropped. The inner HashSets are only touched inside markFirst while holding
     * this map's lock.
     */
    private static final Map<ServerLevel, Set<Long>> GENERATED = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Kept apart from GENERATED so that authored chunks get their ceiling repaired on every load
     * but decoration queued only once. Both sets live only in memory, so after a restart the first
     * load of a chunk queues decoration again.
     */
    private static final Map<ServerLevel, Set<Long>> AUTHORED_DECORATED =
            Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Filled by onChunkLoad and drained by serverTick; the concurrent queue lets adding and
     * polling proceed without extra locking.
     */
    private static final Queue<PendingDecoration> DECORATIONS = new ConcurrentLinkedQueue<>();

    private DreamChunkSections() {}

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // Only server levels that DreamLevels reports as dream levels, and only chunks that are
        // LevelChunk instances, are handled; any other chunk type returns here.
        if (!(event.getLevel() instanceof ServerLevel level) || !DreamLevels.isDream(level)
                || !(event.getChunk() instanceof LevelChunk chunk)) return;
        ChunkPos pos = chunk.m_7697_();
        String name = level.m_46472_().m_135782_().m_135815_();
        // Authored chunks never reach build, whether or not the event reports them as new.
        if (authored(name, pos)) {
            repairAuthoredCeiling(chunk, name);
            if (markFirst(AUTHORED_DECORATED, level, pos)) {
                DECORATIONS.add(new PendingDecoration(level, name, pos));
                chunk.m_8092_(true);
            }
            return;
        }
        // markFirst is evaluated only after isNewChunk passes, so chunks that are not new are
        // never recorded and stay eligible if a later load reports them as new.
        if (!event.isNewChunk() || !markFirst(GENERATED, level, pos)) return;
        build(chunk);
        DECORATIONS.add(new PendingDecoration(level, name, pos));
        chunk.m_8092_(true);
    }

    @SubscribeEvent
    public static void serverTick(TickEvent.ServerTickEvent event) {
        // Both phases fire each tick; filtering to END runs the drain once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // The 128 budget counts every poll, including skipped and re-queued entries. With one
        // entry whose chunk is unavailable, that entry is polled, re-added and polled again until
        // the budget runs out.
        for (int budget = 0; budget < 128; budget++) {
            PendingDecoration pending = DECORATIONS.poll();
            if (pending == null) break;
            // An entry whose level belongs to a different server is discarded, not re-queued.
            if (pending.level().m_7654_() != event.getServer()) continue;
            // When m_7232_ is false for the chunk's coordinates, the entry goes to the tail and is
            // retried on a later tick.
            if (!pending.level().m_7232_(pending.pos().f_45578_, pending.pos().f_45579_)) {
                DECORATIONS.add(pending);
                continue;
            }
            // There is no yellow_crossroads case in decorate, so that level gets props only from
            // crossroadsProps below. The puzzle call for the other two levels does nothing outside
            // chunk 0,0.
            decorate(pending.level(), pending.name(), pending.pos());
            if (pending.name().equals("parking_depths") || pending.name().equals("indoor_playplace"))
                closedPuzzle(pending.level(), pending.pos());
            if (pending.name().equals("yellow_crossroads")) crossroadsProps(pending.level(), pending.pos());
        }
    }

    /**
     * Returns true only the first time a chunk key is added for a level, because Set.add returns
     * false for duplicates. The lock on storage makes the computeIfAbsent and add pair atomic; it
     * is the same lock the synchronized wrapper uses.
     */
    private static boolean markFirst(Map<ServerLevel, Set<Long>> storage, ServerLevel level, ChunkPos pos) {
        synchronized (storage) {
            return storage.computeIfAbsent(level, ignored -> new HashSet<>()).add(pos.m_45588_());
        }
    }

    /**
     * The authored region is f_45578_ from 0 to 73 and f_45579_ from -6 to 5, all inclusive: 74 by
     * 12 chunks, and only in PREBUILT levels.
     */
    private static boolean authored(String level, ChunkPos pos) {
        return DreamLevels.PREBUILT.contains(level) && pos.f_45578_ >= 0 && pos.f_45578_ <= 73
                && pos.f_45579_ >= -6 && pos.f_45579_ <= 5;
    }

    /**
     * Only positions at the ceiling height where m_60795_ holds are rewritten; existing non-air
     * ceiling blocks stay. Levels other than the five named ones return without changes.
     */
    private static void repairAuthoredCeiling(LevelChunk chunk, String name) {
        int ceilingY;
        String ceiling;
        switch (name) {
            case "yellow_rooms" -> { ceilingY = 72; ceiling = "acoustic_ceiling"; }
            case "poolrooms", "specters_house", "fun", "corrupted" -> { ceilingY = 73; ceiling = "protected_ceiling"; }
            default -> { return; }
        }
        boolean changed = false;
        for (int lx = 0; lx < 16; lx++) {
            int x = chunk.m_7697_().m_45604_() + lx;
            for (int lz = 0; lz < 16; lz++) {
                int z = chunk.m_7697_().m_45605_() + lz;
                BlockPos position = new BlockPos(x, ceilingY, z);
                if (!chunk.m_8055_(position).m_60795_()) continue;
                // yellow_rooms lights a 2x2 patch at offsets 3 to 4 of every 8 blocks, and
                // poolrooms one at offsets 4 to 5 of every 10. The rest light one block where x
                // and z are 3 mod 8; the bitmask equals floorMod 8 for negatives too, since -5 & 7
                // is 3. For example, x=11 and z=-5 lie on a yellow_rooms light.
                boolean light = name.equals("yellow_rooms") ? (Math.floorMod(x, 8) >= 3 && Math.floorMod(x, 8) <= 4 && Math.floorMod(z, 8) >= 3 && Math.floorMod(z, 8) <= 4)
                        : name.equals("poolrooms") ? (Math.floorMod(x, 10) >= 4 && Math.floorMod(x, 10) <= 5
                        && Math.floorMod(z, 10) >= 4 && Math.floorMod(z, 10) <= 5) : ((x & 7) == 3 && (z & 7) == 3);
                set(chunk, x, ceilingY, z, material(light
                        ? (name.equals("poolrooms") || name.equals("yellow_rooms") ? "fluorescent_panel" : "white_neon")
                        : ceiling));
                changed = true;
            }
        }
        // The chunk is passed to m_8092_ only when at least one block was written.
        if (changed) chunk.m_8092_(true);
    }

    /**
     * Lays out each of the 256 columns according to the level's path, then may add an exit pad.
     * Unknown level names write no columns but still reach m_8092_ and distantExit.
     */
    private static void build(LevelChunk chunk) {
        String name = chunk.m_62953_().m_46472_().m_135782_().m_135815_();
        int minX = chunk.m_7697_().m_45604_();
        int minZ = chunk.m_7697_().m_45605_();
        for (int lx = 0; lx < 16; lx++) {
            int x = minX + lx;
            for (int lz = 0; lz < 16; lz++) {
                int z = minZ + lz;
                switch (name) {
                    case "neighborhood" -> neighborhood(chunk, x, z);
                    case "yellow_rooms" -> indoor(chunk, x, z, 24, "yellow_wall", "acoustic_ceiling", 72);
                    case "poolrooms" -> indoor(chunk, x, z, 32, "aqua_tile", "protected_ceiling", 73);
                    case "specters_house" -> indoor(chunk, x, z, 26, "pink_wall", "protected_ceiling", 73);
                    case "fun" -> indoor(chunk, x, z, 30, "confetti_wall", "protected_ceiling", 73);
                    case "corrupted" -> indoor(chunk, x, z, 18, "static_wall", "protected_ceiling", 73);
                    case "red_city" -> redCity(chunk, x, z);
                    case "parking_depths" -> parking(chunk, x, z);
                    case "the_end" -> theEnd(chunk, x, z);
                    case "neon_minigolf" -> minigolf(chunk, x, z);
                    case "endless_tunnel" -> tunnel(chunk, x, z);
                    case "indoor_playplace" -> indoor(chunk, x, z, 40, "party_wall", "protected_ceiling", 76);
                    case "yellow_crossroads" -> yellowCrossroads(chunk, x, z);
                    default -> {}
                }
            }
        }
        chunk.m_8092_(true);
        distantExit(chunk);
    }

    private static void decorate(ServerLevel level, String name, ChunkPos chunk) {
        switch (name) {
            case "the_dream" -> dreamProps(level, chunk);
            case "yellow_rooms" -> yellowRoomProps(level, chunk);
            case "poolrooms" -> poolProps(level, chunk);
            case "specters_house" -> interiorProps(level, chunk);
            case "red_city" -> cityProps(level, chunk);
            case "fun" -> partyProps(level, chunk);
            case "corrupted" -> corruptedProps(level, chunk);
            case "parking_depths" -> parkingProps(level, chunk);
            case "the_end" -> endProps(level, chunk);
            case "neon_minigolf" -> golfProps(level, chunk);
            case "endless_tunnel" -> tunnelProps(level, chunk);
            case "lonely_playground" -> playgroundProps(level, chunk);
            case "indoor_playplace" -> playplaceProps(level, chunk);
            default -> {}
        }
    }

    /**
     * Along z in periods of 64, values 0 to 7 are road, 8 to 11 sidewalk, and the rest grass at y
     * 64. Houses occupy x mod 60 from 7 to 30 by z mod 64 from 32 to 46. Their perimeter gets
     * siding at 65 to 70, and the whole footprint gets a roof at 71.
     */
    private static void neighborhood(LevelChunk chunk, int x, int z) {
        int lane = Math.floorMod(z, 64);
        int plot = Math.floorMod(x, 60);
        set(chunk, x, 64, z, material(lane <= 7 ? "pastel_road" : lane <= 11 ? "sidewalk" : "dream_grass"));
        boolean shell = plot >= 7 && plot <= 30 && lane >= 32 && lane <= 46
                && (plot == 7 || plot == 30 || lane == 32 || lane == 46);
        if (shell) {
            String[] colors = {"pastel_pink_siding", "pastel_mint_siding", "pastel_blue_siding", "pastel_yellow_siding"};
            // The siding colour cycles with the 60-block plot index; x=-1 gives plot -1, and
            // floorMod(-1,4)=3 selects yellow.
            BlockState wall = material(colors[Math.floorMod(Math.floorDiv(x, 60), colors.length)]);
            for (int y = 65; y <= 70; y++) set(chunk, x, y, z, wall);
        }
        if (plot >= 7 && plot <= 30 && lane >= 32 && lane <= 46) set(chunk, x, 71, z, material("roof_shingles"));
    }

    /**
     * Builds a wall grid every spacing blocks on both axes, cut by a 7-wide doorway centred
     * between walls. With spacing 24, a wall at x≡0 is open where z mod 24 is 9 to 15. Walls run
     * from 65 up to ceilingY-1. No floor is written.
     */
    private static void indoor(LevelChunk chunk, int x, int z, int spacing, String wallName,
                               String ceilingName, int ceilingY) {
        boolean wallX = Math.floorMod(x, spacing) == 0;
        boolean wallZ = Math.floorMod(z, spacing) == 0;
        boolean doorX = Math.abs(Math.floorMod(z, spacing) - spacing / 2) <= 3;
        boolean doorZ = Math.abs(Math.floorMod(x, spacing) - spacing / 2) <= 3;
        if ((wallX && !doorX) || (wallZ && !doorZ)) {
            for (int y = 65; y < ceilingY; y++) set(chunk, x, y, z, material(wallName));
        }
        BlockState ceiling = material(ceilingName);
        // A neon ceiling light sits where x and z are both 3 mod 8, independent of spacing.
        if ((x & 7) == 3 && (z & 7) == 3) ceiling = material("white_neon");
        set(chunk, x, ceilingY, z, ceiling);
    }

    /**
     * Draws hollow 20x20 building shells in 28-block cells, with walls at cell offsets 4 and 23.
     */
    private static void redCity(LevelChunk chunk, int x, int z) {
        int cellX = Math.floorMod(x, 28);
        int cellZ = Math.floorMod(z, 28);
        boolean shell = cellX >= 4 && cellX <= 23 && cellZ >= 4 && cellZ <= 23
                && (cellX == 4 || cellX == 23 || cellZ == 4 || cellZ == 23);
        if (!shell) return;
        // The height is 71 to 78 from the cell index; cell (1,2) gives floorMod(5+6,8)=3, so the
        // walls run from 65 to 74.
        int height = 71 + Math.floorMod(Math.floorDiv(x, 28) * 5 + Math.floorDiv(z, 28) * 3, 8);
        BlockState wall = material((Math.floorDiv(x, 28) + Math.floorDiv(z, 28)) % 2 == 0 ? "red_brick" : "red_metal");
        for (int y = 65; y <= height; y++) set(chunk, x, y, z, wall);
    }

    /**
     * Places 3x3 pale columns on an 18 by 24 grid and a plaster wall at each x≡0 mod 48. The wall
     * is broken by an 11-wide gap where z mod 48 is 19 to 29, and the ceiling sits at 72.
     */
    private static void parking(LevelChunk chunk, int x, int z) {
        set(chunk, x, 64, z, material((x * 17 + z * 29) % 23 == 0 ? "deep_pool_tile" : "wet_tile"));
        if (Math.floorMod(x, 18) <= 2 && Math.floorMod(z, 24) <= 2) {
            for (int y = 65; y <= 71; y++) set(chunk, x, y, z, material("pale_column"));
        }
        if (Math.floorMod(x, 48) == 0 && Math.abs(Math.floorMod(z, 48) - 24) > 5) {
            for (int y = 65; y <= 71; y++) set(chunk, x, y, z, material("cracked_plaster"));
        }
        set(chunk, x, 72, z, material((x & 7) == 3 && (z & 7) == 3 ? "fluorescent_panel" : "protected_ceiling"));
    }

    /**
     * Yellow walls run along every 40th x or z line, broken where floorMod(x+z,40) is 16 to 24.
     * Wooden blocks 2 wide and 7 long stand 4 high, and ceiling panels repeat every 5 blocks.
     */
    private static void theEnd(LevelChunk chunk, int x, int z) {
        set(chunk, x, 64, z, material("dark_carpet"));
        if (Math.floorMod(x, 40) == 0 || Math.floorMod(z, 40) == 0) {
            boolean opening = Math.abs(Math.floorMod(x + z, 40) - 20) <= 4;
            if (!opening) for (int y = 65; y <= 72; y++) set(chunk, x, y, z, material("yellow_wall"));
        }
        if (Math.floorMod(x, 12) <= 1 && Math.floorMod(z, 16) >= 4 && Math.floorMod(z, 16) <= 10) {
            for (int y = 65; y <= 68; y++) set(chunk, x, y, z, material("liminal_wood"));
        }
        set(chunk, x, 73, z, material(Math.floorMod(x, 5) == 2 && Math.floorMod(z, 5) == 2 ? "fluorescent_panel" : "protected_ceiling"));
    }

    /**
     * Outlines a rectangle at y 65 in each 24 by 20 cell, spanning offsets 3 to 20 on x and 3 to
     * 16 on z. The neon type alternates between neighbouring cells.
     */
    private static void minigolf(LevelChunk chunk, int x, int z) {
        set(chunk, x, 64, z, material("void_tile"));
        int laneX = Math.floorMod(x, 24);
        int laneZ = Math.floorMod(z, 20);
        if (((laneX == 3 || laneX == 20) && laneZ >= 3 && laneZ <= 16)
                || ((laneZ == 3 || laneZ == 16) && laneX >= 3 && laneX <= 20)) {
            set(chunk, x, 65, z, material((Math.floorDiv(x, 24) + Math.floorDiv(z, 20)) % 2 == 0
                    ? "broken_neon" : "street_glow"));
        }
        set(chunk, x, 74, z, material((x + z) % 11 == 0 ? "broken_neon" : "protected_ceiling"));
    }

    private static void tunnel(LevelChunk chunk, int x, int z) {
        // offset is the distance from z to the nearest multiple of 40, from 0 to 20. For example,
        // z=15 gives |35-20|=15, which is a wall, and z=5 gives 5, which is under the highest
        // roof.
        int offset = Math.abs(Math.floorMod(z + 20, 40) - 20);
        if (offset >= 14) for (int y = 65; y <= 72; y++) set(chunk, x, y, z, material("cracked_plaster"));
        // The roof steps down from 75 to 74 to 73 toward the walls, giving an arched profile; a
        // second ceiling layer sits one block above.
        int roof = offset <= 8 ? 75 : offset <= 11 ? 74 : 73;
        set(chunk, x, roof, z, material(x % 12 == 0 && offset < 4 ? "street_glow" : "protected_ceiling"));
        set(chunk, x, roof + 1, z, material("protected_ceiling"));
        // The road line is dashed along the tunnel centreline, 4 blocks on and 4 off.
        if (offset == 0 && Math.floorMod(x, 8) < 4) set(chunk, x, 64, z, material("road_line"));
    }

    /**
     * Divides the floor into 56-block cells bounded by walls 2 blocks thick on each side, so
     * adjacent cells share a 4-block band. Each boundary has two 11-wide openings centred at
     * offsets 14 and 42.
     */
    private static void yellowCrossroads(LevelChunk chunk, int x, int z) {
        set(chunk, x, 64, z, material("yellow_carpet"));
        int cellX = Math.floorMod(x, 56);
        int cellZ = Math.floorMod(z, 56);
        boolean boundaryX = cellX <= 1 || cellX >= 54;
        boolean boundaryZ = cellZ <= 1 || cellZ >= 54;
        boolean openingX = Math.abs(cellZ - 14) <= 5 || Math.abs(cellZ - 42) <= 5;
        boolean openingZ = Math.abs(cellX - 14) <= 5 || Math.abs(cellX - 42) <= 5;
        boolean hallWall = (boundaryX && !openingX) || (boundaryZ && !openingZ);
        if (hallWall) {
            for (int y = 65; y <= 72; y++) {
                set(chunk, x, y, z, material((x + z) % 9 == 0 ? "stained_yellow_wall" : "yellow_flower_wallpaper"));
            }
        }
        // Two counters, 2 high, run at z offsets 23 and 33 from x offset 8 to 24.
        boolean counter = (cellZ == 23 || cellZ == 33) && cellX >= 8 && cellX <= 24;
        if (counter) {
            for (int y = 65; y <= 66; y++) set(chunk, x, y, z, material("liminal_wood"));
        }
        set(chunk, x, 73, z, material(Math.floorMod(x, 9) == 4 && Math.floorMod(z, 9) == 4
                ? "fluorescent_panel" : "acoustic_ceiling"));
    }

    /**
     * Works on 64-block cells, so every chunk in a cell computes the same target block and may set
     * the same prop more than once. For example, cell (1,1) passes the house test because 1+3=4 is
     * divisible by 4.
     */
    private static void dreamProps(ServerLevel level, ChunkPos chunk) {
        int cellX = Math.floorDiv(chunk.m_45604_(), 64);
        int cellZ = Math.floorDiv(chunk.m_45605_(), 64);
        if (Math.floorMod(cellX + cellZ * 3, 4) == 0) {
            place(level, new BlockPos(cellX * 64 + 8, 65, cellZ * 64 + 8), MeshPropKind.DREAMCORE_HOUSE);
        }
        if (Math.floorMod(cellX + cellZ, 7) == 0) {
            place(level, new BlockPos(cellX * 64 + 12, 65, cellZ * 64 + 12), MeshPropKind.STOP_SIGN);
        }
    }

    private static void partyProps(ServerLevel level, ChunkPos chunk) {
        // Five of the nine residues choose a party prop; the other four leave the chunk bare.
        MeshPropKind kind = switch (Math.floorMod(chunk.f_45578_ * 17 + chunk.f_45579_ * 31, 9)) {
            case 0 -> MeshPropKind.PARTY_BALLOONS;
            case 1 -> MeshPropKind.PARTY_TABLE;
            case 2 -> MeshPropKind.PARTY_CAKE;
            case 3 -> MeshPropKind.PARTY_ARCH;
            case 4 -> MeshPropKind.PARTY_GIFTS;
            default -> null;
        };
        if (kind != null) place(level, new BlockPos(chunk.m_45604_() + 8, 65, chunk.m_45605_() + 8), kind);
    }

    private static void yellowRoomProps(ServerLevel level, ChunkPos chunk) {
        // Only residues 0 to 6 of 23 give a prop.
        int selector = Math.floorMod(chunk.f_45578_ * 43 + chunk.f_45579_ * 71, 23);
        MeshPropKind kind = switch (selector) {
            case 0 -> MeshPropKind.LIMINAL_CHAIR;
            case 1 -> MeshPropKind.LIMINAL_SOFA;
            case 2 -> MeshPropKind.LIMINAL_TABLE;
            case 3 -> MeshPropKind.LIMINAL_SHELF;
            case 4 -> MeshPropKind.MOVING_CRATE;
            case 5 -> MeshPropKind.FURNITURE_PILE;
            case 6 -> MeshPropKind.FLOOR_LAMP;
            default -> null;
        };
        if (kind == null) return;
        // The offset is 5 plus floorMod(selector*3,7), mirroring center: selector 4 lands at local
        // (10,11).
        int x = chunk.m_45604_() + 5 + Math.floorMod(selector * 3, 7);
        int z = chunk.m_45605_() + 5 + Math.floorMod(selector * 5, 7);
        // Props within 4 blocks of a 24-block room's middle line are skipped, which covers the
        // 7-wide doorways that indoor cuts at spacing 24.
        if (Math.abs(Math.floorMod(x, 24) - 12) <= 4 || Math.abs(Math.floorMod(z, 24) - 12) <= 4) return;
        placeIfClear(level, new BlockPos(x, 65, z), kind);
    }

    private static void poolProps(ServerLevel level, ChunkPos chunk) {
        // Only 2 of the 17 residues place anything.
        int selector = Math.floorMod(chunk.f_45578_ * 29 + chunk.f_45579_ * 47, 17);
        MeshPropKind kind = selector == 0 ? MeshPropKind.POOL_BENCH : selector == 1 ? MeshPropKind.LIFEBUOY : null;
        if (kind != null) placeIfClear(level, center(chunk, selector), kind);
    }

    private static void interiorProps(ServerLevel level, ChunkPos chunk) {
        int selector = Math.floorMod(chunk.f_45578_ * 37 + chunk.f_45579_ * 19, 19);
        MeshPropKind kind = switch (selector) {
            case 0 -> MeshPropKind.LIMINAL_SOFA;
            case 1 -> MeshPropKind.FLOOR_LAMP;
            case 2 -> MeshPropKind.LIMINAL_CHAIR;
            case 3 -> MeshPropKind.LIMINAL_SHELF;
            default -> null;
        };
        if (kind != null) placeIfClear(level, center(chunk, selector), kind);
    }

    private static void cityProps(ServerLevel level, ChunkPos chunk) {
        int selector = Math.floorMod(chunk.f_45578_ * 13 + chunk.f_45579_ * 41, 23);
        MeshPropKind kind = selector == 0 ? MeshPropKind.LAMP_POST
                : selector == 1 ? MeshPropKind.MOVING_CRATE : selector == 2 ? MeshPropKind.ROAD_BARRIER : null;
        if (kind != null) placeIfClear(level, center(chunk, selector), kind);
    }

    private static void corruptedProps(ServerLevel level, ChunkPos chunk) {
        int selector = Math.floorMod(chunk.f_45578_ * 53 + chunk.f_45579_ * 31, 17);
        MeshPropKind kind = selector == 0 ? MeshPropKind.FURNITURE_PILE
                : selector == 1 ? MeshPropKind.FILE_CABINET
                : selector == 2 ? MeshPropKind.STILL_LIFE_HEROBRINE : null;
        if (kind != null) placeIfClear(level, center(chunk, selector), kind);
    }

    private static void parkingProps(ServerLevel level, ChunkPos chunk) {
        int selector = Math.floorMod(chunk.f_45578_ * 23 + chunk.f_45579_ * 59, 13);
        MeshPropKind kind = switch (selector) {
            case 0 -> MeshPropKind.TRAFFIC_CONE;
            case 1 -> MeshPropKind.ROAD_BARRIER;
            case 2 -> MeshPropKind.MOVING_CRATE;
            case 3 -> MeshPropKind.TUNNEL_PIPE;
            default -> null;
        };
        if (kind != null) placeIfClear(level, center(chunk, selector), kind);
    }

    private static void endProps(ServerLevel level, ChunkPos chunk) {
        // Chunk 0,0 gets a fixed layout at absolute block coordinates instead of a random prop.
        // The others choose from residues 0 to 2 of 13.
        if (chunk.f_45578_ == 0 && chunk.f_45579_ == 0) {
            place(level, new BlockPos(8, 65, 6), MeshPropKind.RECEPTION_DESK);
            place(level, new BlockPos(8, 68, 13), MeshPropKind.THE_END_SIGN);
            place(level, new BlockPos(12, 65, 7), MeshPropKind.BOOKSHELF);
            place(level, new BlockPos(5, 65, 13), MeshPropKind.CODE_PADLOCK);
            // Flag 2 is passed to m_7731_ for every puzzle block, matching place.
            level.m_7731_(new BlockPos(3, 65, 13), DreamContent.DREAM_NOTE.get().m_49966_(), 2);
            for (int i = 0; i < 4; i++)
                level.m_7731_(new BlockPos(4 + i, 66, 14), DreamContent.CODE_DIAL.get().m_49966_(), 2);
            level.m_7731_(new BlockPos(11, 65, 14), DreamContent.CROUCH_BUTTON.get().m_49966_(), 2);
            for (int y = 65; y <= 67; y++) for (int x = 7; x <= 9; x++)
                level.m_7731_(new BlockPos(x, y, 15), DreamContent.LOCKED_DOOR.get().m_49966_(), 2);
            for (int x = 7; x <= 9; x++) for (int z = 17; z <= 19; z++)
                level.m_7731_(new BlockPos(x, 64, z), material("exit_neon"), 2);
            return;
        }
        int selector = Math.floorMod(chunk.f_45578_ * 5 + chunk.f_45579_ * 17, 13);
        MeshPropKind kind = selector == 0 ? MeshPropKind.BOOKSHELF
                : selector == 1 ? MeshPropKind.OFFICE_CHAIR : selector == 2 ? MeshPropKind.FILE_CABINET : null;
        if (kind != null) placeIfClear(level, center(chunk, selector), kind);
    }

    private static void golfProps(ServerLevel level, ChunkPos chunk) {
        int selector = Math.floorMod(chunk.f_45578_ * 7 + chunk.f_45579_ * 11, 9);
        MeshPropKind kind = selector == 0 ? MeshPropKind.NEON_WINDMILL
                : selector == 1 ? MeshPropKind.GOLF_FLAG : selector == 2 ? MeshPropKind.ARCADE_MACHINE : null;
        if (kind != null) placeIfClear(level, center(chunk, selector), kind);
    }

    private static void tunnelProps(ServerLevel level, ChunkPos chunk) {
        int selector = Math.floorMod(chunk.f_45578_ * 11 + chunk.f_45579_ * 67, 11);
        MeshPropKind kind = selector == 0 ? MeshPropKind.TUNNEL_PIPE
                : selector == 1 ? MeshPropKind.ROAD_BARRIER : selector == 2 ? MeshPropKind.TUNNEL_SIGN : null;
        if (kind != null) placeIfClear(level, center(chunk, selector), kind);
    }

    private static void playgroundProps(ServerLevel level, ChunkPos chunk) {
        if (Math.floorMod(chunk.f_45578_, 8) == 0 && Math.floorMod(chunk.f_45579_, 8) == 0) {
            place(level, new BlockPos(chunk.m_45604_() + 8, 65, chunk.m_45605_() + 8), MeshPropKind.PLAYGROUND);
        }
    }

    private static void playplaceProps(ServerLevel level, ChunkPos chunk) {
        int selector = Math.floorMod(chunk.f_45578_ * 3 + chunk.f_45579_ * 5, 11);
        MeshPropKind kind = selector == 0 ? MeshPropKind.PLAYFRAME
                : selector == 1 ? MeshPropKind.BALL_PIT : selector == 2 ? MeshPropKind.ARCADE_MACHINE : null;
        if (kind != null) placeIfClear(level, center(chunk, selector), kind);
    }

    /** Places the code-lock puzzle (note, dials, button, locked door, exit) in the origin chunk only. */
    private static void closedPuzzle(ServerLevel level, ChunkPos chunk) {
        // The puzzle is tied to absolute coordinates near the origin, so only chunk 0,0 places it;
        // every other chunk returns immediately.
        if (chunk.f_45578_ != 0 || chunk.f_45579_ != 0) return;
        BlockPos note = new BlockPos(3, 65, 13);
        level.m_7731_(note, DreamContent.DREAM_NOTE.get().m_49966_(), 2);
        for (int i = 0; i < 4; i++)
            level.m_7731_(new BlockPos(4 + i, 66, 14), DreamContent.CODE_DIAL.get().m_49966_(), 2);
        level.m_7731_(new BlockPos(11, 65, 14), DreamContent.CROUCH_BUTTON.get().m_49966_(), 2);
        for (int y = 65; y <= 67; y++) for (int x = 7; x <= 9; x++)
            level.m_7731_(new BlockPos(x, y, 15), DreamContent.LOCKED_DOOR.get().m_49966_(), 2);
        // A 3x3 exit_neon floor pad lies two blocks past the locked door row at z 15.
        for (int x = 7; x <= 9; x++) for (int z = 17; z <= 19; z++)
            level.m_7731_(new BlockPos(x, 64, z), material("exit_neon"), 2);
        place(level, new BlockPos(5, 65, 13), MeshPropKind.CODE_PADLOCK);
    }

    private static void crossroadsProps(ServerLevel level, ChunkPos chunk) {
        // The origin chunk gets the puzzle plus an arrow instead of a random prop.
        if (chunk.f_45578_ == 0 && chunk.f_45579_ == 0) {
            closedPuzzle(level, chunk);
            place(level, new BlockPos(13, 65, 8), MeshPropKind.EXIT_ARROW);
            return;
        }
        int selector = Math.floorMod(chunk.f_45578_ * 31 + chunk.f_45579_ * 17, 29);
        MeshPropKind kind = switch (selector) {
            case 0 -> MeshPropKind.FARM_SHACK;
            case 1 -> MeshPropKind.VILLAGER_STRUCTURE;
            case 2 -> MeshPropKind.WELL;
            case 3 -> MeshPropKind.LAMP_POST;
            case 4 -> MeshPropKind.STILL_LIFE_HEROBRINE;
            case 5 -> MeshPropKind.EXIT_ARROW;
            default -> null;
        };
        // Unlike most other levels, this uses place rather than placeIfClear, so the prop replaces
        // whatever block is at the target.
        if (kind != null) place(level, new BlockPos(chunk.m_45604_() + 8, 65, chunk.m_45605_() + 8), kind);
    }

    private static void distantExit(LevelChunk chunk) {
        ChunkPos pos = chunk.m_7697_();
        long centerX = pos.m_151390_();
        long centerZ = pos.m_151393_();
        // The squares are computed in long, and no chunk closer than 1800 blocks from the origin,
        // by the m_151390_ and m_151393_ values, gets an exit.
        if (centerX * centerX + centerZ * centerZ < 1_800L * 1_800L) return;
        // Only chunks whose hashed coordinates are divisible by 383 pass, about one in 383 distant
        // chunks.
        if (Math.floorMod(pos.f_45578_ * 734_287 + pos.f_45579_ * 912_271, 383) != 0) return;
        // Lays a 10x10 exit_neon pad at local offsets 3 to 12 on the floor layer.
        for (int x = pos.m_45604_() + 3; x < pos.m_45604_() + 13; x++)
            for (int z = pos.m_45605_() + 3; z < pos.m_45605_() + 13; z++)
                set(chunk, x, 64, z, material("exit_neon"));
    }

    private static void place(ServerLevel level, BlockPos pos, MeshPropKind kind) {
        // When m_46805_ is false, the prop is silently skipped and never retried.
        if (!level.m_46805_(pos)) return;
        level.m_7731_(pos, DreamContent.MESH_PROPS.get(kind).get().m_49966_(), 2);
    }

    private static void placeIfClear(ServerLevel level, BlockPos pos, MeshPropKind kind) {
        // The additional m_60795_ check keeps props from replacing walls or columns that build
        // already wrote at the target.
        if (level.m_46805_(pos) && level.m_8055_(pos).m_60795_()) place(level, pos, kind);
    }

    /**
     * Returns a block inside the chunk at offsets 5 to 11, chosen from the salt; salt 2 gives
     * local (11,8).
     */
    private static BlockPos center(ChunkPos chunk, int salt) {
        return new BlockPos(chunk.m_45604_() + 5 + Math.floorMod(salt * 3, 7), 65,
                chunk.m_45605_() + 5 + Math.floorMod(salt * 5, 7));
    }

    private static BlockState material(String name) {
        return DreamContent.MATERIALS.get(name).get().m_49966_();
    }

    private static void set(LevelChunk chunk, int x, int y, int z, BlockState state) {
        // Writes straight into the chunk with false as the third argument, unlike the decoration
        // path, which goes through the level with flag 2.
        chunk.m_6978_(new BlockPos(x, y, z), state, false);
    }

    /**
     * Holds the level, its path name and the chunk position. serverTick uses the level and
     * position to check chunk availability, and the name to pick decorations.
     */
    private record PendingDecoration(ServerLevel level, String name, ChunkPos pos) {}
}
