/*
 * Draws a custom sky in the mod's open-air dimensions, whose paths are listed in OPEN_LEVELS.
 * After the vanilla sky stage it draws a sun quad that turns with the level's time. It then draws
 * nine eye quads spread around the player's yaw through renderEye. Every quad is drawn with depth
 * writes off and blending on, and depth writes are turned back on after each draw.
 */
package io.evtenia.dreamworld.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import io.evtenia.dreamworld.Dreamworld;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = Dreamworld.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class DreamSkyClient {
    private static final ResourceLocation SUN =
            new ResourceLocation(Dreamworld.MOD_ID, "textures/environment/sun.png");
    /**
     * Four eye textures. The nine eyes cycle through them with i % 4.
     */
    private static final ResourceLocation[] EYES = {
            new ResourceLocation(Dreamworld.MOD_ID, "textures/environment/eye1.png"),
            new ResourceLocation(Dreamworld.MOD_ID, "textures/environment/eye2.png"),
            new ResourceLocation(Dreamworld.MOD_ID, "textures/environment/eye3.png"),
            new ResourceLocation(Dreamworld.MOD_ID, "textures/environment/eye5.png"),
    };
    /**
     * Dimension paths that show the sun and eyes. Other mod dimensions skip this drawing.
     */
    private static final Set<String> OPEN_LEVELS = Set.of("neighborhood", "the_dream", "lonely_playground");

    private DreamSkyClient() {
    }

    @SubscribeEvent
    public static void renderSun(RenderLevelStageEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY || minecraft.f_91073_ == null
                || !minecraft.f_91073_.m_46472_().m_135782_().m_135827_().equals(Dreamworld.MOD_ID)
                || !OPEN_LEVELS.contains(minecraft.f_91073_.m_46472_().m_135782_().m_135815_())) {
            return;
        }

        PoseStack pose = event.getPoseStack();
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(-90.0F));
        // Turns the sun by the level's m_46942_ value for this partial tick times 360 degrees, so
        // a value of 0.25 turns it a quarter circle.
        pose.m_252781_(Axis.f_252529_.m_252977_(minecraft.f_91073_.m_46942_(event.getPartialTick()) * 360.0F));
        Matrix4f matrix = pose.m_85850_().m_252922_();

        // Depth writes stay off while the quad draws, so the sky quad does not hide terrain drawn
        // later. They are turned back on right after.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, SUN);
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // An 80 by 80 quad 99 units out along the rotated axis, with UVs running 0 to 1 across its
        // corners.
        buffer.m_252986_(matrix, -40.0F, 99.0F, -40.0F).m_7421_(0.0F, 0.0F).m_5752_();
        buffer.m_252986_(matrix, 40.0F, 99.0F, -40.0F).m_7421_(1.0F, 0.0F).m_5752_();
        buffer.m_252986_(matrix, 40.0F, 99.0F, 40.0F).m_7421_(1.0F, 1.0F).m_5752_();
        buffer.m_252986_(matrix, -40.0F, 99.0F, 40.0F).m_7421_(0.0F, 1.0F).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());
        RenderSystem.depthMask(true);
        pose.m_85849_();

        // Eyes follow the player's view direction.
        float viewYaw = minecraft.f_91074_ == null ? 0.0F : minecraft.f_91074_.m_146908_();
        for (int i = 0; i < 9; i++) {
            // Yaw offsets run from -92 to +92 degrees in steps of 23, pitch cycles through 35, 47
            // and 59, and size cycles through 7.0, 9.2, 11.4 and 13.6. For i = 5 this gives yaw
            // -viewYaw+23, pitch 59, size 9.2 and the texture eye2.
            float yaw = -viewYaw + (i - 4) * 23.0F;
            float pitch = 35.0F + (i % 3) * 12.0F;
            renderEye(event, EYES[i % EYES.length], yaw, pitch, 7.0F + (i % 4) * 2.2F);
        }
    }

    /**
     * Turns by yaw then pitch and draws a quad with half-width size at distance 92, nearer than
     * the sun's 99. The 0.92 alpha tint is reset to opaque afterward, so later draws are not
     * faded.
     */
    private static void renderEye(RenderLevelStageEvent event, ResourceLocation texture, float yaw,
                                  float pitch, float size) {
        PoseStack pose = event.getPoseStack();
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(yaw));
        pose.m_252781_(Axis.f_252529_.m_252977_(pitch));
        Matrix4f matrix = pose.m_85850_().m_252922_();

        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 0.92F);
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, texture);
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        buffer.m_252986_(matrix, -size, 92.0F, -size).m_7421_(0.0F, 0.0F).m_5752_();
        buffer.m_252986_(matrix, size, 92.0F, -size).m_7421_(1.0F, 0.0F).m_5752_();
        buffer.m_252986_(matrix, size, 92.0F, size).m_7421_(1.0F, 1.0F).m_5752_();
        buffer.m_252986_(matrix, -size, 92.0F, size).m_7421_(0.0F, 1.0F).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.depthMask(true);
        pose.m_85849_();
    }
}
