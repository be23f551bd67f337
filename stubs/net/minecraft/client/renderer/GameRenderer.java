// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer, written for Dreamworld.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX_SHADER = new ShaderInstance();
    private final Minecraft minecraft;
    private final Camera camera = new Camera();
    private Map<net.minecraft.world.entity.EntityType<?>, EntityRenderer<?>> entityRenderers;
    private Map<net.minecraft.world.level.block.entity.BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers;
    private final List<Event> frameEvents = new ArrayList<>();
    private MultiBufferSource.BufferSource frameBuffers = new MultiBufferSource.BufferSource();
    private GuiGraphics frameGui;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public static ShaderInstance m_172817_() {
        return POSITION_TEX_SHADER;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_109093_(float partialTick) {
        // Every call resets the event list, drawn list, buffers and GUI, so the getters reflect
        // only the latest frame. Minecraft's renderer keeps no such record.
        frameEvents.clear();
        BufferUploader.drawn().clear();
        frameBuffers = new MultiBufferSource.BufferSource();
        frameGui = new GuiGraphics(minecraft.guiWidth(), minecraft.guiHeight());
        if (minecraft.f_91073_ != null && minecraft.f_91074_ != null) {
            if (entityRenderers == null) {
                entityRenderers = EntityRenderers.m_174049_(new EntityRendererProvider.Context());
                blockEntityRenderers = BlockEntityRenderers.m_173598_(new BlockEntityRendererProvider.Context());
            }
            camera.setup(minecraft.f_91074_, partialTick);
            // The angles, a 70 field of view, the fog colour and fog from 144 to 192 are fixed
            // here, whereas Minecraft derives them from options, biome and render distance.
            post(new ViewportEvent.ComputeCameraAngles(camera, partialTick, camera.m_90590_(), camera.m_90589_(), 0.0F));
            post(new ViewportEvent.ComputeFov(camera, partialTick, 70.0));
            post(new ViewportEvent.ComputeFogColor(camera, partialTick, 0.62F, 0.76F, 1.0F));
            post(new ViewportEvent.RenderFog(camera, partialTick, 144.0F, 192.0F, FogShape.CYLINDER));
            PoseStack poseStack = new PoseStack();
            // Only these two level stages are posted, with no terrain drawn, while Forge posts
            // many more.
            post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, poseStack, partialTick));
            post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, poseStack, partialTick));
            for (Entity entity : minecraft.f_91073_.allEntities()) {
                EntityRenderer renderer = entityRenderers.get(entity.m_6095_());
                if (renderer != null && !entity.m_213877_() && entity.m_20280_(minecraft.f_91074_) < 64.0 * 64.0) {
                    // Every entity gets the same packed light 15728880, whereas Minecraft computes
                    // light from the level.
                    renderer.m_7392_(entity, entity.m_146908_(), partialTick, new PoseStack(), frameBuffers, 15728880);
                }
            }
            for (LevelChunk chunk : minecraft.f_91073_.loadedChunks()) {
                for (BlockEntity blockEntity : List.copyOf(chunk.blockEntities().values())) {
                    BlockEntityRenderer renderer = blockEntityRenderers.get(blockEntity.m_58903_());
                    if (renderer != null && camera.m_90583_().m_82557_(net.minecraft.world.phys.Vec3.m_82512_(blockEntity.m_58899_())) < Math.pow(renderer.m_142163_(), 2)) {
                        renderer.m_6922_(blockEntity, partialTick, new PoseStack(), frameBuffers, 15728880, 655360);
                    }
                }
            }
            for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
                post(new RenderGuiOverlayEvent.Post(frameGui, overlay.type()));
            }
        }
        if (minecraft.f_91080_ != null) {
            minecraft.f_91080_.m_88315_(frameGui, (int) minecraft.mouseX, (int) minecraft.mouseY, partialTick);
        }
    }

    private void post(Event event) {
        frameEvents.add(event);
        MinecraftForge.EVENT_BUS.post(event);
    }

    public List<Event> frameEvents() {
        return frameEvents;
    }

    public MultiBufferSource.BufferSource frameBuffers() {
        return frameBuffers;
    }

    public GuiGraphics frameGui() {
        return frameGui;
    }
}
