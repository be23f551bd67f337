/*
 * Holds client-side screen effects that server packets trigger through handle(). handle() sets
 * static tick counters from a ClientEffect's type, duration and asset. clientTick counts each
 * counter down by one at the end of every unpaused client tick. The camera, fov and overlay
 * handlers read the same counters every frame to aim and shake the view, narrow the field of view
 * and draw the VHS and jumpscare overlays. Type 2 also opens DreamDeathScreen and type 3 closes
 * it.
 */
package io.evtenia.dreamworld.client;

import io.evtenia.dreamworld.Dreamworld;
import io.evtenia.dreamworld.content.MeshPropKind;
import io.evtenia.dreamworld.entity.DreamKind;
import io.evtenia.dreamworld.network.DreamNetwork;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Dreamworld.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class DreamClientEffects {
    /**
     * Reseeded from vhsTicks on every VHS frame, so the noise pattern stays still within a tick
     * and changes only when the counter does.
     */
    private static final Random NOISE = new Random(293438046541L);
    private static int vhsTicks;
    private static int jumpscareTicks;
    /**
     * The starting jumpscare duration, kept so handlers can turn the remaining ticks into a 0 to 1
     * progress value.
     */
    private static int jumpscareLength;
    private static int deathCameraTicks;
    /**
     * Entity id the jumpscare camera turns toward. It is -1 when the packet's asset was not a
     * number.
     */
    private static int jumpscareTargetId = -1;
    private static String jumpscareAsset = "specter";
    /**
     * Set only after a full validation pass, so a pass that throws is tried again on the next
     * tick.
     */
    private static boolean meshesValidated;

    private DreamClientEffects() {}

    public static void handle(DreamNetwork.ClientEffect effect) {
        Minecraft minecraft = Minecraft.m_91087_();
        switch (effect.type()) {
            // VHS requests can lengthen the remaining effect but never cut it short.
            case 0 -> vhsTicks = Math.max(vhsTicks, effect.duration());
            case 1 -> {
                try {
                    jumpscareTargetId = Integer.parseInt(effect.asset());
                } catch (NumberFormatException ignored) {
                    jumpscareTargetId = -1;
                }
                // Both counters are set equal, so the jumpscare's progress starts at 0.
                jumpscareTicks = jumpscareLength = effect.duration();
            }
            case 2 -> {
                jumpscareAsset = effect.asset();
                // Matches the 90-tick divisor that camera() uses for the death pitch and roll.
                deathCameraTicks = 90;
                minecraft.m_91152_(new DreamDeathScreen());
            }
            case 3 -> {
                // Only closes the screen if the death screen is still the one showing, so another
                // open screen is left alone.
                if (minecraft.f_91080_ instanceof DreamDeathScreen) {
                    minecraft.m_91152_(null);
                }
                vhsTicks = 80;
                deathCameraTicks = 0;
            }
            default -> {}
        }
    }

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // Effects don't advance while the game is paused.
        if (minecraft.m_91104_()) {
            return;
        }
        // Runs every tick but returns at once unless validation is enabled and still pending.
        validateMeshes(minecraft);
        if (vhsTicks > 0) {
            vhsTicks--;
        }
        if (jumpscareTicks > 0) {
            jumpscareTicks--;
        }
        if (deathCameraTicks > 0) {
            deathCameraTicks--;
        }
    }

    private static void validateMeshes(Minecraft minecraft) {
        // Validation is opt-in through the system property dreamworld.validateMeshes=true. It
        // waits until f_91080_ is non-null.
        if (meshesValidated || !Boolean.getBoolean("dreamworld.validateMeshes") || minecraft.f_91080_ == null) {
            return;
        }
        for (DreamKind kind : DreamKind.values()) {
            DreamMesh.get(kind.asset());
            requireTexture(minecraft, "textures/entity/" + kind.asset() + ".png");
        }
        for (MeshPropKind kind : MeshPropKind.values()) {
            DreamMesh.get(kind.asset());
            requireTexture(minecraft, "textures/entity/" + kind.asset() + ".png");
        }
        DreamMesh.get("dream_tv_casing");
        requireTexture(minecraft, "textures/entity/dream_tv_casing.png");
        for (int eye : new int[] {1, 2, 3, 5}) {
            requireTexture(minecraft, "textures/environment/eye" + eye + ".png");
        }
        meshesValidated = true;
        // The logged count covers only the DreamKind and MeshPropKind values, not the TV casing or
        // the four eye textures.
        Dreamworld.LOGGER.info("All {} Dreamworld meshes and textures validated successfully",
                DreamKind.values().length + MeshPropKind.values().length);
    }

    private static void requireTexture(Minecraft minecraft, String path) {
        ResourceLocation location = new ResourceLocation(Dreamworld.MOD_ID, path);
        // A missing texture throws here, which aborts the pass before meshesValidated is set.
        if (minecraft.m_91098_().m_213713_(location).isEmpty()) {
            throw new IllegalStateException("Missing Dreamworld texture " + location);
        }
    }

    @SubscribeEvent
    public static void camera(ViewportEvent.ComputeCameraAngles event) {
        // A jumpscare takes priority: the death camera tilt applies only when no jumpscare is
        // running.
        if (jumpscareTicks > 0) {
            // Progress runs from 0 to 1. Scaled by 1.55 and capped at 1, the input to m_14031_
            // reaches its cap of π/2 once progress passes about 0.645. For example, 30 of 40 ticks
            // left gives progress 0.25 and an input of about 0.609.
            float progress = 1.0F - jumpscareTicks / (float) Math.max(1, jumpscareLength);
            float intensity = Mth.m_14031_(Math.min(1.0F, progress * 1.55F) * 1.5707964F);
            Minecraft minecraft = Minecraft.m_91087_();
            Entity target = minecraft.f_91073_ == null ? null : minecraft.f_91073_.m_6815_(jumpscareTargetId);
            if (target != null) {
                Vec3 delta = target.m_20299_((float) event.getPartialTick()).m_82546_(event.getCamera().m_90583_());
                // Both angles are scaled by degrees per radian. The 90-degree offset turns the
                // result into the camera's yaw convention.
                float targetYaw = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * 57.2957763671875) - 90.0F;
                float targetPitch = (float) -(Mth.m_14136_(delta.f_82480_, Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_)) * 57.2957763671875);
                // The pull toward the target grows from 0.38 to 0.88 as intensity rises.
                event.setYaw(Mth.m_14189_(0.38F + intensity * 0.50F, event.getYaw(), targetYaw));
                event.setPitch(Mth.m_14179_(0.38F + intensity * 0.50F, event.getPitch(), targetPitch));
            }
            // The shake is added after aiming and applies even when no target entity is found.
            float noise = Mth.m_14031_(progress * 3.1415927F * 5.0F);
            event.setYaw(event.getYaw() + noise * 1.25F * intensity);
            event.setPitch(event.getPitch() + Mth.m_14089_(progress * 3.1415927F * 6.0F) * 0.80F * intensity);
            event.setRoll(noise * 1.80F * intensity);
        } else if (deathCameraTicks > 0) {
            // Over the 90 ticks the view tips down by up to 72 degrees. The roll follows
            // sin(progress·π) × 8, so it peaks at 8 degrees halfway through, 45 ticks in.
            float progress = 1.0F - deathCameraTicks / 90.0F;
            event.setPitch(event.getPitch() + progress * 72.0F);
            event.setRoll((float) Math.sin(progress * Math.PI) * 8.0F);
        }
    }

    @SubscribeEvent
    public static void fov(ViewportEvent.ComputeFov event) {
        if (jumpscareTicks <= 0) {
            return;
        }
        float progress = 1.0F - jumpscareTicks / (float) Math.max(1, jumpscareLength);
        float intensity = Mth.m_14031_(Math.min(1.0F, progress * 1.55F) * 1.5707964F);
        // Narrows the field of view by up to 38%, never below 34. For example, 70 at full
        // intensity becomes 43.4.
        event.setFOV(Math.max(34.0D, event.getFOV() * (1.0D - intensity * 0.38D)));
    }

    @SubscribeEvent
    public static void overlay(RenderGuiOverlayEvent.Post event) {
        // Hooks the Post event of one vanilla overlay, so the effects are drawn once per frame
        // rather than after every overlay.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_LIST.id())) {
            return;
        }
        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = graphics.m_280182_();
        int screenHeight = graphics.m_280206_();
        if (vhsTicks > 0) {
            renderVhs(graphics, screenWidth, screenHeight);
        }
        if (jumpscareTicks > 0) {
            renderJumpscare(graphics, screenWidth, screenHeight);
        }
    }

    private static void renderVhs(GuiGraphics graphics, int screenWidth, int screenHeight) {
        // The tint fades in over the last 35 ticks. For example, 14 ticks left gives a fade of 0.4
        // and an alpha of 16.
        float fade = Math.min(1.0F, vhsTicks / 35.0F);
        graphics.m_280509_(0, 0, screenWidth, screenHeight, ((int) (42.0F * fade) << 24) | 0x061018);
        // Dark line on every fourth row. The vhsTicks offset makes the lines crawl by one row per
        // tick.
        for (int y = Math.floorMod(vhsTicks, 4); y < screenHeight; y += 4) {
            graphics.m_280509_(0, y, screenWidth, y + 1, 0x28000000);
        }
        NOISE.setSeed(vhsTicks * 341873128712L);
        for (int i = 0; i < 12; i++) {
            int y = NOISE.nextInt(Math.max(1, screenHeight));
            int x = NOISE.nextInt(Math.max(1, screenWidth));
            // The Math.max guards keep every nextInt bound positive on tiny screens, where a bound
            // of 0 would throw.
            int wide = 10 + NOISE.nextInt(Math.max(11, screenWidth / 3));
            graphics.m_280509_(x, y, Math.min(screenWidth, x + wide), Math.min(screenHeight, y + 1 + NOISE.nextInt(3)), 0x58FFFFFF);
        }
        // The tracking band moves 7 px per tick. It wraps over screenHeight + 30 and is shifted up
        // 15, so it slides fully off both edges. For a 240 px screen it runs from -15 to 254.
        int tracking = Math.floorMod(vhsTicks * 7, Math.max(1, screenHeight + 30)) - 15;
        graphics.m_280509_(0, tracking, screenWidth, tracking + 8, 0x38C8E8FF);
    }

    private static void renderJumpscare(GuiGraphics graphics, int screenWidth, int screenHeight) {
        float progress = 1.0F - jumpscareTicks / (float) Math.max(1, jumpscareLength);
        float intensity = Mth.m_14031_(Math.min(1.0F, progress * 1.55F) * 1.5707964F);
        // Letterbox bars grow to 10.5% of the screen height at full intensity.
        int cinema = (int) (screenHeight * 0.105F * intensity);
        graphics.m_280509_(0, 0, screenWidth, cinema, 0xF0000000);
        graphics.m_280509_(0, screenHeight - cinema, screenWidth, screenHeight, 0xF0000000);
        int veins = Math.max(8, (int) (Math.min(screenWidth, screenHeight) * 0.10F));
        int veinAlpha = (int) (82.0F * intensity);
        graphics.m_280509_(0, cinema, veins, screenHeight - cinema, (veinAlpha << 24) | 0x350000);
        graphics.m_280509_(screenWidth - veins, cinema, screenWidth, screenHeight - cinema, (veinAlpha << 24) | 0x350000);
        // The last three ticks black out most of the screen.
        if (jumpscareTicks <= 3) {
            graphics.m_280509_(0, 0, screenWidth, screenHeight, 0xB8000000);
        }
    }
}
