/*
 * A hostile dream creature whose behaviour is chosen by its DreamKind and by four values held in
 * synced entity data: a watching flag, a vanish countdown, a hit budget and a chasing flag. Each
 * tick applies the kind's speed and turns toward the target, or toward the nearest player within
 * 72 when there is no target. It then takes one of three paths: GRINNING kinds run a scripted dash
 * past the player, watching entities stand still until stared at or approached, and the rest track
 * whether a player is visible to decide when to chase. The entity's own removal goes through
 * vanish(), which is reached by the countdown, the hit budget or those path triggers. The synced
 * values are saved to and restored from the tag; the three tick counters are not.
 */
package io.evtenia.dreamworld.entity;

import io.evtenia.dreamworld.content.DreamContent;
import io.evtenia.dreamworld.network.DreamNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class DreamEntity extends Monster {
    /**
     * The defaults set in m_8097_ are -1 for both integer values. At -1 the countdown never fires
     * and the hit budget never decrements, so -1 means "off".
     */
    private static final EntityDataAccessor<Boolean> WATCHING = SynchedEntityData.m_135353_(DreamEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> VANISH_TICKS = SynchedEntityData.m_135353_(DreamEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> HITS_LEFT = SynchedEntityData.m_135353_(DreamEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> CHASING = SynchedEntityData.m_135353_(DreamEntity.class, EntityDataSerializers.f_135035_);

    /**
     * These three counters are changed only on the server and live only in this instance. They are
     * neither synced nor saved, so they restart at 0 after a reload.
     */
    private int watchedTicks;
    private int seenTicks;
    private int unseenTicks;

    public DreamEntity(EntityType<? extends DreamEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.f_21364_ = 0;
    }

    /**
     * The speed of 0.24 here is only a starting value. Each tick replaces it with the kind's speed
     * whenever both the attribute and the kind are present.
     */
    public static AttributeSupplier.Builder attributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1000.0D)
                .m_22268_(Attributes.f_22281_, 1.5D)
                .m_22268_(Attributes.f_22279_, 0.24D)
                .m_22268_(Attributes.f_22277_, 96.0D)
                .m_22268_(Attributes.f_22278_, 0.9D);
    }

    @Override
    protected void m_8099_() {
        // The attack goal at priority 2 outranks wandering and looking at 5 to 7, and the one
        // target goal picks players. GRINNING entities clear their target every tick, and
        // setWatching(true) clears it once.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.55D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 64.0F, 1.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, true));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(WATCHING, false);
        this.f_19804_.m_135372_(VANISH_TICKS, -1);
        this.f_19804_.m_135372_(HITS_LEFT, -1);
        this.f_19804_.m_135372_(CHASING, false);
    }
    
    public DreamKind kind() {
        // The kind comes from DreamContent for this entity's type. m_8119_ and m_7355_ check it
        // for null before reading speed or the step sound.
        return DreamContent.kindOf(this.m_6095_());
    }

    /**
     * Sets the watching state and the vanish countdown together. A negative lifetime disables the
     * countdown, 0 vanishes the entity on the next server tick, and a positive n counts down once
     * per tick. Chasing is always reset, and entering the watching state also drops the attack
     * target.
     */
    public void setWatching(boolean watching, int lifetimeTicks) {
        this.f_19804_.m_135381_(WATCHING, watching);
        this.f_19804_.m_135381_(VANISH_TICKS, lifetimeTicks);
        this.f_19804_.m_135381_(CHASING, false);
        if (watching) {
            this.m_6710_(null);
        }
    }

    public boolean isWatching() {
        return this.f_19804_.m_135370_(WATCHING);
    }

    /**
     * A positive value makes the entity vanish after that many landed hits; for example,
     * limitHits(2) gives 2, then 1, then 0 and vanish. A value of 0 or below leaves hits
     * unlimited, because m_7327_ only decrements while the count is above 0.
     */
    public void limitHits(int hits) {
        this.f_19804_.m_135381_(HITS_LEFT, hits);
    }

    public boolean isChasing() {
        return this.f_19804_.m_135370_(CHASING);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The kind is read once per tick and reused by every branch below.
        DreamKind kind = this.kind();
        if (this.m_21051_(Attributes.f_22279_) != null && kind != null) {
            this.m_21051_(Attributes.f_22279_).m_22100_(kind.speed());
        }
        LivingEntity entity = this.m_5448_();
        // The fallback player lets watching and GRINNING entities, which hold no target, still
        // react to someone nearby.
        if (entity == null) {
            entity = this.m_9236_().m_45930_(this, 72.0D);
        }

        if (entity != null) {
            this.m_21563_().m_24960_(entity, 100.0F, 100.0F);
        }
        // The appear sound plays once, on the server tick where the tick count is 1, with its
        // pitch drawn from 0.94 to 1.06.
        if (!this.m_9236_().f_46443_ && this.f_19797_ == 1) {
            this.m_5496_(DreamContent.sound("entity_appear"), 1.0F, 0.94F + this.f_19796_.m_188501_() * 0.12F);
        }

        // Gravity, collision, target and pathing are switched off on every tick, so the GRINNING
        // entity moves only by the velocity that grinPass sets.
        if (kind == DreamKind.GRINNING) {
            this.m_20242_(true);
            this.f_19794_ = true;
            this.m_6710_(null);
            this.m_21573_().m_26573_();
            if (!this.m_9236_().f_46443_ && entity instanceof Player player) {
                this.grinPass(player);
            }
        }
        if (this.isWatching()) {
            this.m_21573_().m_26573_();
            // Horizontal motion is zeroed while vertical motion is kept, so a watching entity can
            // still fall.
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
            if (!this.m_9236_().f_46443_ && entity instanceof Player player) {
                // toEntity points from the player's eyes to this entity's eye height. A dot
                // product above 0.97 means the player's view is within about 14 degrees of it.
                // Each such tick adds 1 and each other tick removes 2, floored at 0. For example,
                // 40 ticks looking and then 10 looking away leaves 20, so 60 needs a mostly steady
                // stare.
                Vec3 toEntity = this.m_20182_().m_82520_(0.0D, this.m_20192_(), 0.0D).m_82546_(player.m_146892_()).m_82541_();
                this.watchedTicks = player.m_20154_().m_82526_(toEntity) > 0.97D ? this.watchedTicks + 1 : Math.max(0, this.watchedTicks - 2);
                // 64.0 is compared against the same squared-distance call that uses 96 * 96 below,
                // so a player within 8 blocks also triggers the vanish.
                if (this.watchedTicks >= 60 || this.m_20280_(player) < 64.0D) {
                    this.vanish();
                }
            }
        } else if (!this.m_9236_().f_46443_ && kind != DreamKind.GRINNING) {
            // GRINNING is excluded here because its scripted pass replaces awareness tracking.
            this.updateAwareness(entity, kind);
        }

        // Negative values never change. A value of n reaches 0 after n ticks, and the server
        // vanishes the entity on the tick after that; for example, a lifetime of 100 vanishes it
        // on tick 101.
        int remaining = this.f_19804_.m_135370_(VANISH_TICKS);
        if (remaining > 0) {
            this.f_19804_.m_135381_(VANISH_TICKS, remaining - 1);
        } else if (remaining == 0 && !this.m_9236_().f_46443_) {
            this.vanish();
        }
    }

    /**
     * Builds a flat forward vector from the player's look, falling back to +Z when the player
     * looks straight up or down, and a right vector perpendicular to it. While the tick count is
     * at most 2, the entity is placed 3.2 behind and 2.6 to the left of the player. After that it
     * is pushed at 0.92 per tick toward a point 2.6 ahead and 7.5 to the right, so it crosses the
     * player's view diagonally.
     */
    private void grinPass(Player player) {
        Vec3 look = player.m_20154_();
        Vec3 forward = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        if (forward.m_82556_() < 0.001D) {
            forward = new Vec3(0.0D, 0.0D, 1.0D);
        }
        forward = forward.m_82541_();
        Vec3 right = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_);
        if (this.f_19797_ <= 2) {
            Vec3 start = player.m_20182_().m_82546_(forward.m_82490_(3.2D)).m_82546_(right.m_82490_(2.6D));
            this.m_7678_(start.f_82479_, player.m_20186_(), start.f_82481_, player.m_146908_(), 0.0f);
            this.m_5496_(DreamContent.sound("grin_laugh"), 1.0F, 1.08F);
        }
        Vec3 destination = player.m_20182_().m_82549_(forward.m_82490_(2.6D)).m_82549_(right.m_82490_(7.5D));
        Vec3 travel = destination.m_82546_(this.m_20182_());
        // The push is skipped once the entity is within 0.2 of the destination, which avoids
        // normalising a near-zero vector.
        if (travel.m_82556_() > 0.04D) {
            this.m_20256_(travel.m_82541_().m_82490_(0.92D));
        }
        this.m_21563_().m_24960_(player, 180.0F, 180.0F);
        // The pass ends at tick 42, or earlier once the entity is within about 0.67 of the
        // destination (the square root of 0.45).
        if (this.f_19797_ >= 42 || travel.m_82556_() < 0.45D) {
            this.vanish();
        }
    }

    /**
     * Counts ticks in which a living player within 96 is in line of sight. Losing sight resets the
     * streak only after more than 30 unseen ticks, so short breaks keep progress and the chasing
     * flag.
     */
    private void updateAwareness(@Nullable LivingEntity focus, DreamKind kind) {
        boolean visible = focus instanceof Player && focus.m_6084_() && this.m_20280_(focus) <= 96.0D * 96.0D && this.m_142582_(focus);
        if (!visible) {
            // Because of the pre-increment, the reset first happens on the 31st unseen tick and
            // then repeats on every further unseen tick.
            if (++this.unseenTicks > 30) {
                this.seenTicks = 0;
                this.f_19804_.m_135381_(CHASING, false);
            }
            return;
        }
        this.unseenTicks = 0;

        // seenTicks is 0 only at the start of a fresh streak, so a player who is hidden for 30
        // ticks or fewer does not retrigger the spotted sound.
        if (this.seenTicks == 0) {
            this.m_5496_(DreamContent.sound(kind.spottedSound()), 1.0F, 1.0F);
        }
        ++this.seenTicks;
        if (this.seenTicks >= 60) {
            this.f_19804_.m_135381_(CHASING, true);
        }
        // Only kinds with a non-null scream key scream here, at seen ticks 100, 200 and so on,
        // with pitch drawn from 0.96 to 1.04.
        if (kind.screamSound() != null && this.seenTicks % 100 == 0) {
            this.m_5496_(DreamContent.sound(kind.screamSound()), 1.15F, 0.96F + this.f_19796_.m_188501_() * 0.08F);
        }
    }

    @Override protected SoundEvent m_7515_() { return null; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return DreamContent.sound("entities_hurt"); }
    @Override protected SoundEvent m_5592_() { return DreamContent.sound("entities_hurt"); }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        // When a landed hit leaves a server player at 5 health or less, a jumpscare carrying this
        // entity's id is sent to that player.
        if (hit && target instanceof ServerPlayer player && player.m_6084_() && player.m_21223_() <= 5.0F) {
            DreamNetwork.sendJumpscare(player, this.m_19879_());
        }
        if (hit && this.kind() == DreamKind.GRINNING) {
            this.m_5496_(DreamContent.sound("grin_laugh"), 1.0F, 1.0F);
        }
        if (hit && this.f_19804_.m_135370_(HITS_LEFT) > 0) {
            int remaining = this.f_19804_.m_135370_(HITS_LEFT) - 1;
            this.f_19804_.m_135381_(HITS_LEFT, remaining);
            if (remaining == 0) {
                this.vanish();
            }
        }
        return hit;
    }

    private void vanish() {
        if (!this.m_9236_().f_46443_) {
            // The disappear sound is chosen at random between two keys and plays only on the
            // server. Particles need a ServerLevel, and removal runs after both.
            String sound = this.f_19796_.m_188499_() ? "entity_disappear_1" : "entity_disappear_2";
            this.m_5496_(DreamContent.sound(sound), 1.0F, 0.94F + this.f_19796_.m_188501_() * 0.12F);
        }
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5D, this.m_20189_(), 24, 0.4D, 0.6D, 0.4D, 0.015D);
        }
        this.m_146870_();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        DreamKind kind = this.kind();
        if (kind != null && kind != DreamKind.GRINNING) {
            // TITAN steps are louder, at 1.25, with a fixed pitch of 0.78. Other kinds use volume
            // 0.55 with pitch from 0.96 to 1.04, and GRINNING plays no step sound.
            this.m_5496_(DreamContent.sound(kind.stepSound()), kind == DreamKind.TITAN ? 1.25F : 0.55F, kind == DreamKind.TITAN ? 0.78F : 0.96F + this.f_19796_.m_188501_() * 0.08F);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The specter cannot be damaged.
        if (this.kind() == DreamKind.SPECTER) {
            return false;
        }
        // Every kind other than SPECTER falls through to the inherited damage handling.
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_6785_(double distance) {
        // The result ignores the distance passed in, so no distance ever makes this return true.
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // All four synced values are written under fixed keys; the three tick counters are not
        // saved.
        super.m_7380_(tag);
        tag.m_128379_("Watching", this.isWatching());
        tag.m_128405_("VanishTicks", this.f_19804_.m_135370_(VANISH_TICKS));
        tag.m_128405_("HitsLeft", this.f_19804_.m_135370_(HITS_LEFT));
        tag.m_128379_("Chasing", this.isChasing());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Missing keys read back as false or 0. A tag without VanishTicks would give 0, which
        // vanishes the entity on its first server tick, and HitsLeft 0 means no hit limit.
        this.f_19804_.m_135381_(WATCHING, tag.m_128471_("Watching"));
        this.f_19804_.m_135381_(VANISH_TICKS, tag.m_128451_("VanishTicks"));
        this.f_19804_.m_135381_(HITS_LEFT, tag.m_128451_("HitsLeft"));
        this.f_19804_.m_135381_(CHASING, tag.m_128471_("Chasing"));
    }
}
