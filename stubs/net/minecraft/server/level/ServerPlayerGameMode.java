// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode, written for Dreamworld.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.f_9245_ = player;
    }

    public boolean m_9280_(BlockPos pos) {
        BlockState state = f_9245_.m_284548_().m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(pos, state, f_9245_))) {
            return false;
        }
        // Unlike Minecraft, this gives no drops and checks no tool; it just removes the block.
        return f_9245_.m_284548_().m_7471_(pos, false);
    }
}
