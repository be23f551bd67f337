/*
 * A block whose m_6227_ override shows the using player a gray text built from
 * DreamPuzzleCodes.note for the level it stands in.
 */
package io.evtenia.dreamworld.content;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class DreamNoteBlock extends Block {
    public DreamNoteBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // With f_46443_ set, the call ends with SUCCESS before any note is built, so the text is
        // produced and sent only when that flag is false.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        player.m_5661_(Component.m_237113_(DreamPuzzleCodes.note(level)).m_130940_(ChatFormatting.GRAY), false);
        return InteractionResult.CONSUME;
    }
}
