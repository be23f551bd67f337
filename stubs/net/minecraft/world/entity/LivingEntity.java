// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity, written for Dreamworld.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private static final SoundEvent GENERIC_HURT = SoundEvent.m_262824_(new ResourceLocation("entity.generic.hurt"));
    private static final SoundEvent GENERIC_DEATH = SoundEvent.m_262824_(new ResourceLocation("entity.generic.death"));
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    private float attackAnim;
    private float oAttackAnim;
    private int swingTime;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        m_21153_(m_21233_());
    }

    public static AttributeSupplier.Builder m_21183_() {
        // Sets up only three attributes, fewer than Minecraft's default living set.
        return AttributeSupplier.m_22244_().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22278_, 0.0).m_22268_(Attributes.f_22279_, 0.7);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        oAttackAnim = attackAnim;
        attackAnim = swingTime > 0 ? 1.0F - --swingTime / 6.0F : 0.0F;
        f_267362_.m_267566_((float) Math.sqrt((m_20185_() - f_19854_) * (m_20185_() - f_19854_) + (m_20189_() - f_19856_) * (m_20189_() - f_19856_)), 0.4F);
        // Effects only count down and expire here; Minecraft also applies their per-tick behavior.
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            if (!effect.m_19552_()) {
                activeEffects.remove(effect.m_19544_());
            }
        }
    }

    public void swing() {
        swingTime = 6;
    }

    public float m_21324_(float partialTick) {
        return Mth.m_14179_(partialTick, oAttackAnim, attackAnim);
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.m_22146_(attribute).m_22135_();
    }

    public float m_21223_() {
        return f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    public void m_21153_(float health) {
        f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0.0F, Math.min(health, m_21233_())));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public boolean m_7292_(MobEffectInstance effect) {
        // Replaces any existing instance of the same effect and always succeeds, where Minecraft
        // merges with it and can refuse the effect.
        activeEffects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public boolean m_21224_() {
        return m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && !m_21224_();
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) {
            return false;
        }
        Vec3 from = m_146892_();
        Vec3 to = other.m_146892_();
        double distance = from.m_82557_(to);
        if (distance > 128.0 * 128.0) {
            return false;
        }
        // Looks for solid blocks at points a quarter block apart along the eye-to-eye line, in
        // place of Minecraft's ray clip.
        Vec3 step = to.m_82546_(from).m_82541_().m_82490_(0.25);
        Vec3 point = from;
        for (int i = 0; i < Math.sqrt(distance) * 4.0; i++) {
            if (solidAt(point.f_82479_, point.f_82480_, point.f_82481_)) {
                return false;
            }
            point = point.m_82549_(step);
        }
        return true;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return GENERIC_HURT;
    }

    protected SoundEvent m_5592_() {
        return GENERIC_DEATH;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_20147_() || m_21224_()) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0.0F) {
            return false;
        }
        // Takes the event amount straight off health, with no armor, invulnerability frames or
        // knockback as in Minecraft.
        m_21153_(m_21223_() - event.getAmount());
        SoundEvent hurt = m_7975_(source);
        if (hurt != null) {
            m_5496_(hurt, 1.0F, 1.0F);
        }
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        dead = true;
        SoundEvent death = m_5592_();
        if (death != null) {
            m_5496_(death, 1.0F, 1.0F);
        }
        if (!(this instanceof Player)) {
            // Removes non-player entities at once, whereas Minecraft keeps them through a death
            // animation before removal; drops and kill credit are skipped here.
            m_146870_();
        }
    }

    public boolean m_7327_(Entity target) {
        return false;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128347_("Health", m_21223_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            m_21153_((float) tag.m_128459_("Health"));
        }
    }
}
