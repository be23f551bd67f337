// Stand-in for Minecraft's net.minecraft.world.entity.Entity, written for Dreamworld.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private Level level;
    protected final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public boolean f_19794_;
    public float f_19860_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean shiftKeyDown;
    private boolean removed;
    private boolean onGround;
    private float walkDist;
    private float nextStep = 1.0F;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID value) {
        uuid = value;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public void m_8119_() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19860_ = xRot;
        f_19797_++;
        if (!(this instanceof Player)) {
            move();
        }
    }

    /**
     * Non-player entities move here with point collision checks, fixed gravity and drag, in place
     * of Minecraft's bounding-box collision and per-entity travel logic.
     */
    private void move() {
        Vec3 motion = noGravity || f_19794_ ? deltaMovement : deltaMovement.m_82520_(0.0, -0.08, 0.0);
        double nextX = x + motion.f_82479_;
        double nextY = y + motion.f_82480_;
        double nextZ = z + motion.f_82481_;
        if (!f_19794_) {
            if (solidAt(nextX, y, z)) {
                nextX = x;
                motion = new Vec3(0.0, motion.f_82480_, motion.f_82481_);
            }
            if (solidAt(nextX, y, nextZ)) {
                nextZ = z;
                motion = new Vec3(motion.f_82479_, motion.f_82480_, 0.0);
            }
            onGround = motion.f_82480_ <= 0.0 && solidAt(nextX, nextY, nextZ);
            if (onGround) {
                nextY = Math.floor(nextY) + 1.0;
                motion = new Vec3(motion.f_82479_ * 0.546, 0.0, motion.f_82481_ * 0.546);
            }
        }
        walkDist += (float) Math.sqrt((nextX - x) * (nextX - x) + (nextZ - z) * (nextZ - z));
        m_6034_(nextX, nextY, nextZ);
        deltaMovement = onGround || f_19794_ ? motion : new Vec3(motion.f_82479_ * 0.91, motion.f_82480_ * 0.98, motion.f_82481_ * 0.91);
        if (onGround && walkDist > nextStep) {
            nextStep = walkDist + 1.0F;
            BlockPos below = m_20183_().m_7495_();
            m_7355_(below, level.m_8055_(below));
        }
    }

    protected boolean solidAt(double atX, double atY, double atZ) {
        BlockPos pos = BlockPos.containing(atX, atY, atZ);
        return !level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
        // Uses a fixed volume of 0.15 and a pitch of 1, ignoring the sound type's own volume and
        // pitch, which Minecraft scales by.
        m_5496_(state.m_60827_().m_56776_(), 0.15F, 1.0F);
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void m_146870_() {
        removed = true;
    }

    public boolean m_213877_() {
        return removed;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(x, y, z);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yaw) {
        yRot = yaw;
    }

    public void m_146926_(float pitch) {
        // Clamps pitch to -90..90, unlike Minecraft's setter, which stores any finite value.
        xRot = Math.max(-90.0F, Math.min(90.0F, pitch));
    }

    public void m_6034_(double newX, double newY, double newZ) {
        x = newX;
        y = newY;
        z = newZ;
    }

    public void m_7678_(double newX, double newY, double newZ, float yaw, float pitch) {
        m_6034_(newX, newY, newZ);
        f_19854_ = newX;
        f_19855_ = newY;
        f_19856_ = newZ;
        m_146922_(yaw);
        m_146926_(pitch);
    }

    public float m_20205_() {
        return type.m_20678_();
    }

    public float m_20206_() {
        return type.m_20679_();
    }

    public float m_20192_() {
        return m_20206_() * 0.85F;
    }

    public AABB m_20191_() {
        double half = m_20205_() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + m_20192_(), z);
    }

    public Vec3 m_20299_(float partialTick) {
        // Interpolates in float, where Minecraft lerps the coordinates as doubles, so precision
        // drops far from the origin.
        return new Vec3(Mth.m_14179_(partialTick, (float) f_19854_, (float) x), Mth.m_14179_(partialTick, (float) f_19855_, (float) y) + m_20192_(),
                Mth.m_14179_(partialTick, (float) f_19856_, (float) z));
    }

    public Vec3 m_20154_() {
        return Vec3.directionFromRotation(xRot, yRot);
    }

    public double m_20280_(Entity other) {
        return m_20238_(other.m_20182_());
    }

    public double m_20238_(Vec3 point) {
        return m_20182_().m_82557_(point);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_20334_(double motionX, double motionY, double motionZ) {
        deltaMovement = new Vec3(motionX, motionY, motionZ);
    }

    public void m_20331_(boolean value) {
        invulnerable = value;
    }

    public boolean m_20147_() {
        return invulnerable;
    }

    public void m_20242_(boolean value) {
        noGravity = value;
    }

    public boolean m_6047_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean value) {
        shiftKeyDown = value;
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(level.m_7654_(), this);
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Writes separate X, Y, Z, Yaw and Pitch doubles and leaves out UUID and motion, so tags
        // differ from Minecraft's Pos and Rotation lists.
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128347_("Yaw", yRot);
        tag.m_128347_("Pitch", xRot);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128365_("ForgeData", getPersistentData().m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), (float) tag.m_128459_("Yaw"), (float) tag.m_128459_("Pitch"));
        invulnerable = tag.m_128471_("Invulnerable");
        noGravity = tag.m_128471_("NoGravity");
        persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }
}
