// Stand-in for Minecraft's net.minecraft.world.level.Level, written for Dreamworld.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    protected final int minY;
    protected final int height;
    protected final Map<Long, LevelChunk> chunks;
    protected final Map<Integer, Entity> entities;
    protected final long[] times;
    private final DamageSources damageSources = new DamageSources();

    protected Level(ResourceKey<Level> dimension, boolean clientSide, int minY, int height) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.minY = minY;
        this.height = height;
        this.chunks = new LinkedHashMap<>();
        this.entities = new LinkedHashMap<>();
        this.times = new long[2];
    }

    protected Level(Level mirrored) {
        this.dimension = mirrored.dimension;
        this.f_46443_ = true;
        this.minY = mirrored.minY;
        this.height = mirrored.height;
        this.chunks = mirrored.chunks;
        this.entities = mirrored.entities;
        this.times = mirrored.times;
    }

    protected abstract LevelChunk loadChunk(int chunkX, int chunkZ);

    public abstract void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch);

    public int getMinBuildHeight() {
        return minY;
    }

    public int getHeight() {
        return height;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return times[0];
    }

    public boolean m_46462_() {
        // Night is read from day time alone, here 13000 to 22999 of each 24000 ticks, so 37000
        // counts as night; Minecraft uses sky darkness instead.
        long time = times[1] % 24000L;
        return time >= 13000L && time < 23000L;
    }

    @Override
    public float m_46942_(float partialTick) {
        // The raw day fraction is returned with the partial tick added, so day time 0 gives 0.75
        // and 6000 gives 0; Minecraft ignores the partial tick and bends the fraction with a
        // cosine.
        double fraction = ((times[1] + partialTick) / 24000.0 - 0.25) % 1.0;
        return (float) (fraction < 0.0 ? fraction + 1.0 : fraction);
    }

    public BlockPos m_220360_() {
        // Spawn is always at column 0,0 here, not at Minecraft's stored world spawn.
        return new BlockPos(0, m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0);
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    public MinecraftServer m_7654_() {
        // This is always null here, even on a server-side level.
        return null;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public Iterable<Entity> allEntities() {
        return new ArrayList<>(entities.values());
    }

    public void addEntityDirectly(Entity entity) {
        entities.put(entity.m_19879_(), entity);
    }

    public void removeEntityDirectly(Entity entity) {
        entities.remove(entity.m_19879_());
    }

    public List<LevelChunk> loadedChunks() {
        return new ArrayList<>(chunks.values());
    }

    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return m_6325_(x >> 4, z >> 4).height(x, z);
    }

    @Override
    public boolean m_7232_(int chunkX, int chunkZ) {
        return chunks.containsKey(ChunkPos.m_45589_(chunkX, chunkZ));
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        LevelChunk chunk = chunks.get(ChunkPos.m_45589_(chunkX, chunkZ));
        return chunk != null ? chunk : loadChunk(chunkX, chunkZ);
    }

    private LevelChunk chunkAt(BlockPos pos) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return chunkAt(pos).m_8055_(pos);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return chunkAt(pos).m_6978_(pos, state, false) != null;
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // This always sets air and ignores isMoving, while Minecraft leaves a fluid's own block in
        // place.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    @Override
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(area)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @Override
    public List<? extends Player> m_6907_() {
        return entities.values().stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    @Override
    public String toString() {
        return dimension.m_135782_().toString();
    }
}
