/*
 * Block entity of the shared mesh_prop type; it holds no data of its own.
 */
package io.evtenia.dreamworld.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class MeshPropBlockEntity extends BlockEntity {
    public MeshPropBlockEntity(BlockPos pos, BlockState state) {
        super(DreamContent.MESH_PROP_BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * Reads the kind from the block of its current state and falls back to WELL when that block is
     * not a MeshPropBlock.
     */
    public MeshPropKind kind() {
        return m_58900_().m_60734_() instanceof MeshPropBlock prop ? prop.kind() : MeshPropKind.WELL;
    }
}
