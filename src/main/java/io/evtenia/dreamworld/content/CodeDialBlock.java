/*
 * Implements a four-digit combination lock made of a row of dial blocks, each holding a digit. A
 * plain click turns the clicked dial, then reads the whole row and echoes it in chat. A crouching
 * click reads without turning and, if all four digits match DreamPuzzleCodes for the level, sets
 * the player's DreamworldCodeSolved flag, which the crouch button checks.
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
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class CodeDialBlock extends Block {
    /**
     * Dials hold 0 to 9 and start at 0.
     */
    public static final IntegerProperty DIGIT = IntegerProperty.m_61631_("digit", 0, 9);

    public CodeDialBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_().m_61124_(DIGIT, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(DIGIT);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client only acknowledges the click; the state change and the check run on the
        // server.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        // Cycling wraps 9 back to 0; flag 2 sends the new state to clients.
        if (!player.m_6047_()) level.m_7731_(pos, state.m_61122_(DIGIT), 2);
        // Walk west to the first dial of the row, then read four dials eastward.
        BlockPos first = pos;
        while (level.m_8055_(first.m_122024_()).m_60713_(this)) first = first.m_122024_();
        // A position with no dial reads as -1 and appears as -1 in the message.
        int[] code = new int[4];
        for (int i = 0; i < 4; i++) {
            BlockState dial = level.m_8055_(first.m_122030_(i));
            code[i] = dial.m_60713_(this) ? dial.m_61143_(DIGIT) : -1;
        }
        // The answer must hold at least four digits, since indices 0 to 3 are read.
        int[] answer = DreamPuzzleCodes.code(level);
        String entered = code[0] + " " + code[1] + " " + code[2] + " " + code[3];
        boolean correct = true;
        // All four digits are compared, and any mismatch leaves correct false.
        for (int i = 0; i < 4; i++) correct &= code[i] == answer[i];
        // A correct row entered without crouching still prints in red, because only a crouching
        // click submits.
        if (player.m_6047_() && correct) {
            player.getPersistentData().m_128379_("DreamworldCodeSolved", true);
            player.m_5661_(Component.m_237113_("CODE " + entered + " \u2014 the padlock clicks.").m_130940_(ChatFormatting.DARK_GREEN), false);
        } else player.m_5661_(Component.m_237113_("CODE " + entered).m_130940_(ChatFormatting.DARK_RED), false);
        return InteractionResult.CONSUME;
    }
}
