// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk, written for Dreamworld.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, level.getMinBuildHeight(), level.getHeight());
        this.level = level;
    }

    public Level m_62953_() {
        return level;
    }

    @Override
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean isMoving) {
        // Only block entities are kept in step here; Minecraft's chunk also runs the removal and
        // placement hooks and updates heightmaps.
        BlockState previous = super.m_6978_(pos, state, isMoving);
        if (previous != null && previous.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
        }
        if (previous != null && state.m_60734_() instanceof EntityBlock block) {
            BlockEntity existing = blockEntities.get(pos);
            if (existing == null) {
                BlockEntity created = block.m_142194_(pos, state);
                if (created != null) {
                    created.m_142339_(level);
                    blockEntities.put(pos, created);
                }
            } else {
                existing.m_155250_(state);
            }
        }
        return previous;
    }
}
