/*
 * Draws a TV block entity as a textured triangle-mesh casing plus a flat screen quad whose texture
 * steps through numbered animation frames by level game time. Both parts share one pose: moved to
 * the block centre, turned by the block's FACING, then scaled 1.7. The casing is lit by the
 * world's light, while the screen uses full brightness so it glows. The pose is pushed at the
 * start of rendering and popped at the end, so none of these transforms leak to later renderers.
 */
package io.evtenia.dreamworld.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import io.evtenia.dreamworld.Dreamworld;
import io.evtenia.dreamworld.content.DreamTvBlock;
import io.evtenia.dreamworld.content.DreamTvBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class DreamTvRenderer implements BlockEntityRenderer<DreamTvBlockEntity> {
    /**
     * Frames are numbered 1 to 330, one per game tick, so the clip loops every 330 ticks.
     */
    private static final int FRAME_COUNT = 330;

    public DreamTvRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(DreamTvBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // The displayed frame follows the level's game time.
        long gameTime = blockEntity.m_58904_() == null ? 0L : blockEntity.m_58904_().m_46467_();
        // Maps game time onto 1..FRAME_COUNT, for example time 329 gives 330 and time 330 wraps to
        // 1; a null level stays on frame 1.
        int displayedFrame = (int) (gameTime % FRAME_COUNT) + 1;
        // Zero-pads to three digits, so frame 7 loads frame_007.png.
        ResourceLocation frame = new ResourceLocation(Dreamworld.MOD_ID, "textures/tv/frame_" + String.format("%03d", displayedFrame) + ".png");

        poseStack.m_85836_();
        // Translating before rotating makes the facing turn pivot about the block centre rather
        // than its corner; the small downward shift lowers the whole model.
        poseStack.m_252880_(0.5F, -0.18F, 0.5F);
        // NORTH and any other value take the default of no turn.
        float yaw = switch (blockEntity.m_58900_().m_61143_(DreamTvBlock.FACING)) {
            case EAST -> -90.0F;
            case SOUTH -> 180.0F;
            case WEST -> 90.0F;
            default -> 0.0F;
        };
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        // Screen coordinates below are in pre-scale units, so the 1.07-wide quad ends up about
        // 1.82 blocks wide.
        poseStack.m_85841_(1.7F, 1.7F, 1.7F);

        DreamMesh casing = DreamMesh.get("dream_tv_casing");
        // The casing is posed at time zero with animation off before its posed arrays are read.
        casing.poseStatic(0.0F, false);
        ResourceLocation casingTexture = new ResourceLocation(Dreamworld.MOD_ID, "textures/entity/dream_tv_casing.png");
        VertexConsumer casingConsumer = buffers.m_6299_(RenderType.m_110458_(casingTexture));
        PoseStack.Pose casingPose = poseStack.m_85850_();
        Matrix4f casingMatrix = casingPose.m_252922_();
        Matrix3f casingNormal = casingPose.m_252943_();
        // Each triangle is emitted as a quad with its last vertex repeated.
        for (int i = 0; i < casing.indices.length; i += 3) {
            meshVertex(casingConsumer, casingMatrix, casingNormal, casing, casing.indices[i], packedLight);
            meshVertex(casingConsumer, casingMatrix, casingNormal, casing, casing.indices[i + 1], packedLight);
            meshVertex(casingConsumer, casingMatrix, casingNormal, casing, casing.indices[i + 2], packedLight);
            meshVertex(casingConsumer, casingMatrix, casingNormal, casing, casing.indices[i + 2], packedLight);
        }

        VertexConsumer consumer = buffers.m_6299_(RenderType.m_234338_(frame));
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        // Packed light with both block and sky light at 15 (0xF000F0), so the screen ignores
        // surrounding darkness.
        int fullBright = 15728880;
        // The corners are given in loop order; v is 1 along the bottom edge and 0 along the top,
        // so the image's top row lands at the top and the frame appears upright.
        vertex(consumer, matrix, normal, -0.64F, 0.30F, -0.595F, 0.0F, 1.0F, fullBright);
        vertex(consumer, matrix, normal, 0.43F, 0.30F, -0.595F, 1.0F, 1.0F, fullBright);
        vertex(consumer, matrix, normal, 0.43F, 1.10F, -0.595F, 1.0F, 0.0F, fullBright);
        vertex(consumer, matrix, normal, -0.64F, 1.10F, -0.595F, 0.0F, 0.0F, fullBright);
        poseStack.m_85849_();
    }

    /**
     * Writes an opaque white vertex with no overlay and a fixed normal of (0, 0, -1), matching a
     * quad that lies flat at constant z.
     */
    private static void vertex(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, float x, float y, float z, float u, float v, int light) {
        consumer.m_252986_(pose, x, y, z).m_6122_(255, 255, 255, 255).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0.0F, 0.0F, -1.0F).m_5752_();
    }

    /**
     * Positions and normals hold three floats per vertex and uvs two, so vertex 5 reads positions
     * 15 to 17 and uvs 10 to 11.
     */
    private static void meshVertex(VertexConsumer consumer, Matrix4f positionMatrix, Matrix3f normalMatrix, DreamMesh mesh, int vertexIndex, int packedLight) {
        int positionBase = vertexIndex * 3;
        int uvBase = vertexIndex * 2;
        consumer.m_252986_(positionMatrix, mesh.posedPositions[positionBase], mesh.posedPositions[positionBase + 1], mesh.posedPositions[positionBase + 2])
            .m_6122_(255, 255, 255, 255)
            .m_7421_(mesh.uvs[uvBase], mesh.uvs[uvBase + 1])
            .m_86008_(OverlayTexture.f_118083_)
            .m_85969_(packedLight)
            .m_252939_(normalMatrix, mesh.posedNormals[positionBase], mesh.posedNormals[positionBase + 1], mesh.posedNormals[positionBase + 2])
            .m_5752_();
    }
}
