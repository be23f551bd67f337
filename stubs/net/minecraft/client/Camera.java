// Stand-in for Minecraft's net.minecraft.client.Camera, written for Dreamworld.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float yRot;
    private float xRot;

    /**
     * Copies the entity's values directly; Minecraft's setup also takes the level and handles
     * third-person offsets.
     */
    public void setup(Entity entity, float partialTick) {
        position = entity.m_20299_(partialTick);
        yRot = entity.m_146908_();
        xRot = entity.m_146909_();
    }

    public Vec3 m_90583_() {
        return position;
    }

    public float m_90590_() {
        return yRot;
    }

    public float m_90589_() {
        return xRot;
    }
}
