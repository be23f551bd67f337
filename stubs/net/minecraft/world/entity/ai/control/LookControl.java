// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl, written for Dreamworld.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob mob;
    private Vec3 wanted;
    private float yMaxRotSpeed;
    private float xMaxRotAngle;
    private int lookAtCooldown;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        wanted = entity.m_146892_();
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
        lookAtCooldown = 2;
    }

    public void m_8128_() {
        // Minecraft's tick also zeroes pitch first and, once the cooldown ends, turns the head
        // back toward the body; this stub does neither.
        if (lookAtCooldown <= 0) {
            return;
        }
        lookAtCooldown--;
        Vec3 delta = wanted.m_82546_(mob.m_146892_());
        float yaw = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * 180.0 / Math.PI) - 90.0F;
        float pitch = (float) -(Mth.m_14136_(delta.f_82480_, Math.sqrt(delta.m_165925_())) * 180.0 / Math.PI);
        mob.f_20885_ = rotateTowards(mob.f_20885_, yaw, yMaxRotSpeed);
        mob.m_146926_(rotateTowards(mob.m_146909_(), pitch, xMaxRotAngle));
    }

    private static float rotateTowards(float from, float to, float maxDelta) {
        return from + Math.max(-maxDelta, Math.min(maxDelta, Mth.m_14177_(to - from)));
    }
}
