// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel, written for Dreamworld.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ChunkEvent;

public class ServerLevel extends Level {
    private static final int VIEW_RADIUS = 2;
    private final MinecraftServer server;
    private final List<BlockState> layers;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, List<BlockState> layers, int minY, int height) {
        super(dimension, false, minY, height);
        this.server = server;
        this.layers = layers;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    protected LevelChunk loadChunk(int chunkX, int chunkZ) {
        // Each chunk is built on request as flat layers, with no world generator or saved data as
        // in Minecraft.
        LevelChunk chunk = new LevelChunk(this, new ChunkPos(chunkX, chunkZ));
        for (int i = 0; i < layers.size(); i++) {
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    chunk.m_6978_(new BlockPos((chunkX << 4) + x, minY + i, (chunkZ << 4) + z), layers.get(i), false);
                }
            }
        }
        chunks.put(ChunkPos.m_45589_(chunkX, chunkZ), chunk);
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, true));
        return chunk;
    }

    public void loadAround(Entity entity) {
        ChunkPos center = new ChunkPos(entity.m_20183_());
        for (int x = -VIEW_RADIUS; x <= VIEW_RADIUS; x++) {
            for (int z = -VIEW_RADIUS; z <= VIEW_RADIUS; z++) {
                m_6325_(center.f_45578_ + x, center.f_45579_ + z);
            }
        }
    }

    public void m_8615_(long time) {
        times[1] = time;
    }

    @SuppressWarnings("unchecked")
    public void tick() {
        times[0]++;
        times[1]++;
        for (Player player : m_6907_()) {
            loadAround(player);
        }
        for (LevelChunk chunk : loadedChunks()) {
            for (BlockEntity blockEntity : List.copyOf(chunk.blockEntities().values())) {
                BlockState state = blockEntity.m_58900_();
                if (state.m_60734_() instanceof EntityBlock block) {
                    BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) block.m_142354_(this, state, blockEntity.m_58903_());
                    if (ticker != null) {
                        ticker.m_155252_(this, blockEntity.m_58899_(), state, blockEntity);
                    }
                }
            }
        }
        for (Entity entity : allEntities()) {
            if (!(entity instanceof Player) && !entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        entities.values().removeIf(Entity::m_213877_);
    }

    @Override
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        addEntityDirectly(entity);
        return true;
    }

    @Override
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = volume > 1.0F ? 16.0 * volume : 16.0;
        for (Player player : m_6907_()) {
            if (player != except && player instanceof ServerPlayer serverPlayer && player.m_20238_(new Vec3(x, y, z)) < range * range) {
                serverPlayer.f_8906_.m_9829_(new ClientboundSoundPacket(BuiltInRegistries.f_256894_.m_263177_(sound), source, x, y, z, volume, pitch, f_46441_.m_188505_()));
            }
        }
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        int players = m_6907_().size();
        if (players > 0) {
            // Prints one line instead of sending particle packets, and counts every player in the
            // level, whereas Minecraft counts only the players near enough to receive them.
            System.out.println("[particles] " + type.name() + " x" + count + " at " + Math.round(x) + " " + Math.round(y) + " " + Math.round(z));
        }
        return players;
    }
}
