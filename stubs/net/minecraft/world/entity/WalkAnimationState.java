// Stand-in for Minecraft's net.minecraft.world.entity.WalkAnimationState, written for Dreamworld.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    public void m_267566_(float movement, float factor) {
        speedOld = speed;
        // Movement times four is capped at 1 here, while Minecraft's update uses the value it is
        // given and leaves that capping to its caller.
        speed += (Math.min(movement * 4.0F, 1.0F) - speed) * factor;
        position += speed;
    }

    public float m_267590_(float partialTick) {
        return position - speed * (1.0F - partialTick);
    }

    public float m_267711_(float partialTick) {
        return Mth.m_14179_(partialTick, speedOld, speed);
    }
}
