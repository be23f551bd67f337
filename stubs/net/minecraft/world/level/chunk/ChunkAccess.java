// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkAccess, written for Dreamworld.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos chunkPos;
    private final int minY;
    private final BlockState[][] sections;
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private boolean unsaved;

    protected ChunkAccess(ChunkPos pos, int minY, int height) {
        this.chunkPos = pos;
        this.minY = minY;
        this.sections = new BlockState[height >> 4][];
    }

    public ChunkPos m_7697_() {
        return chunkPos;
    }

    public void m_8092_(boolean unsaved) {
        this.unsaved = unsaved;
    }

    public Map<BlockPos, BlockEntity> blockEntities() {
        return blockEntities;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        int section = (pos.m_123342_() - minY) >> 4;
        if (section < 0 || section >= sections.length || sections[section] == null) {
            return Blocks.f_50016_.m_49966_();
        }
        BlockState state = sections[section][index(pos)];
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    /**
     * Only the stored state changes here; Minecraft's level chunk also updates heightmaps and
     * block entities and runs the blocks' place and remove hooks.
     */
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving) {
        int section = (pos.m_123342_() - minY) >> 4;
        if (section < 0 || section >= sections.length) {
            return null;
        }
        BlockState previous = m_8055_(pos);
        if (previous == state) {
            return null;
        }
        if (sections[section] == null) {
            sections[section] = new BlockState[4096];
        }
        sections[section][index(pos)] = state;
        unsaved = true;
        return previous;
    }

    public int height(int x, int z) {
        for (int y = minY + (sections.length << 4) - 1; y >= minY; y--) {
            if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) {
                return y + 1;
            }
        }
        return minY;
    }

    private int index(BlockPos pos) {
        return ((pos.m_123342_() - minY) & 15) << 8 | (pos.m_123343_() & 15) << 4 | pos.m_123341_() & 15;
    }
}
