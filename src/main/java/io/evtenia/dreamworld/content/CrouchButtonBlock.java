/*
 * Opens the locked escape doors once the code dials are solved, but only for a crouching player
 * whose DreamworldCodeSolved flag is set. It removes every LOCKED_DOOR block in a box around the
 * button, then spends the solved flag and marks the puzzle open for that player. A plain click or
 * an unsolved code only prints a hint.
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

public final class CrouchButtonBlock extends Block {
    public CrouchButtonBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client only acknowledges the click; all checks and block removal happen on the
        // server.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (!player.m_6047_()) {
            player.m_5661_(Component.m_237113_("The recessed switch is too low. Crouch.").m_130940_(ChatFormatting.GRAY), false);
            return InteractionResult.CONSUME;
        }
        if (!player.getPersistentData().m_128471_("DreamworldCodeSolved")) {
            player.m_5661_(Component.m_237113_("The switch has no power.").m_130940_(ChatFormatting.DARK_RED), false);
            return InteractionResult.CONSUME;
        }
        int removed = 0;
        // Scans a 37 by 11 by 37 box inclusive of both corners, 15059 positions, reaching from 2
        // below to 8 above the button; the iterated positions are reused objects and are only used
        // within the loop.
        for (BlockPos target : BlockPos.m_121940_(pos.m_7918_(-18, -2, -18), pos.m_7918_(18, 8, 18))) {
            if (level.m_8055_(target).m_60713_(DreamContent.LOCKED_DOOR.get())) {
                level.m_7471_(target, false);
                removed++;
            }
        }
        // Clearing the flag means each solve opens the doors once; pressing again needs the code
        // re-entered.
        player.getPersistentData().m_128379_("DreamworldCodeSolved", false);
        player.getPersistentData().m_128379_("DreamworldPuzzleOpen", true);
        // The message tells whether any door was found within the box.
        player.m_5661_(Component.m_237113_(removed > 0 ? "The escape door unlocks." : "A distant lock opens.").m_130940_(ChatFormatting.DARK_GREEN), false);
        return InteractionResult.CONSUME;
    }
}
