// Stand-in for Minecraft's net.minecraft.world.entity.player.Player, written for Dreamworld.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();
    private final String name;
    public final List<Component> messages = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder m_36340_() {
        // Only attack damage and movement speed are added here; Minecraft's player attributes also
        // include attack speed and luck.
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    public String name() {
        return name;
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
        if (messages.size() > 100) {
            messages.remove(0);
        }
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    @Override
    public float m_20192_() {
        // Fixed at standing height here; Minecraft varies it by pose.
        return 1.62F;
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }
}
