/*
 * Defines the TV block as a block with a block entity and a FACING direction property whose
 * default is NORTH. m_7514_ returns RenderShape.INVISIBLE, so the block's model shape is not
 * drawn. Each placed block gets its own DreamTvBlockEntity. A ticker is supplied only when
 * level.f_46443_ is false, and that ticker routes each tick to DreamTvBlockEntity.serverTick.
 */
package io.evtenia.dreamworld.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.Nullable;

public final class DreamTvBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public DreamTvBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The state passed here already has FACING set to NORTH, so a TV placed without an
        // explicit direction faces north.
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING is added to this builder, and the constructor's default state and every FACING
        // lookup rely on it.
        builder.m_61104_(FACING);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DreamTvBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // When f_46443_ is true the result is null, so that side never ticks. Otherwise m_152132_
        // is given the requested type, the registered DREAM_TV_BLOCK_ENTITY type and serverTick.
        return level.f_46443_ ? null : m_152132_(type, DreamContent.DREAM_TV_BLOCK_ENTITY.get(), DreamTvBlockEntity::serverTick);
    }
}
