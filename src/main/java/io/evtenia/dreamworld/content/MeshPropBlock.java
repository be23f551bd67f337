/*
 * Block for a mesh prop. It records which MeshPropKind it shows, returns RenderShape.INVISIBLE so
 * it draws no block model of its own, and creates a MeshPropBlockEntity at its position.
 */
package io.evtenia.dreamworld.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class MeshPropBlock extends BaseEntityBlock {
    /**
     * Set once for each block registered in DreamContent, so every placed copy of one block shares
     * this kind.
     */
    private final MeshPropKind kind;

    public MeshPropBlock(BlockBehaviour.Properties properties, MeshPropKind kind) {
        super(properties);
        this.kind = kind;
    }

    public MeshPropKind kind() {
        return kind;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MeshPropBlockEntity(pos, state);
    }
}
