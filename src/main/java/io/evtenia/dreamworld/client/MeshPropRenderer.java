/*
 * Renders a block entity's prop by looking up a mesh from its kind's asset name, posing it at the
 * current world time, and streaming its triangles into a buffer textured from the same asset name.
 * Posing must come before the vertex loop, because emitVertex reads the mesh's posed positions and
 * normals. The kind also supplies the vertical offset, the uniform scale and whether the pose
 * animates. These props stay drawn when their block is out of view and remain visible from farther
 * away than the default distance.
 */
package io.evtenia.dreamworld.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.evtenia.dreamworld.Dreamworld;
import io.evtenia.dreamworld.content.MeshPropBlockEntity;
import io.evtenia.dreamworld.content.MeshPropKind;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Draws decorative mesh props for their block entities. */
public final class MeshPropRenderer implements BlockEntityRenderer<MeshPropBlockEntity> {
    public MeshPropRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(MeshPropBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        MeshPropKind kind = blockEntity.kind();
        DreamMesh mesh = DreamMesh.get(kind.asset());
        // Adding partialTick gives a time that moves between ticks, so animated poses advance
        // smoothly from frame to frame; with no level the time is 0.
        float time = blockEntity.m_58904_() == null ? 0.0F : blockEntity.m_58904_().m_46467_() + partialTick;
        mesh.poseStatic(time, kind.animated());

        poseStack.m_85836_();
        // The offset is applied before scaling, so yOffset is in block units; yOffset 0.5 puts the
        // mesh origin 0.34 above the block's base.
        poseStack.m_85837_(0.5D, kind.yOffset() - 0.16F, 0.5D);
        poseStack.m_85841_(kind.scale(), kind.scale(), kind.scale());
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f positionMatrix = pose.m_252922_();
        Matrix3f normalMatrix = pose.m_252943_();
        // The texture path is built from the asset name, so each asset needs a matching
        // textures/entity/<asset>.png.
        ResourceLocation texture = new ResourceLocation(Dreamworld.MOD_ID, "textures/entity/" + kind.asset() + ".png");
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(texture));

        // Each triangle is emitted as a quad with its last vertex repeated.
        for (int i = 0; i < mesh.indices.length; i += 3) {
            emitVertex(consumer, positionMatrix, normalMatrix, mesh, mesh.indices[i], packedLight);
            emitVertex(consumer, positionMatrix, normalMatrix, mesh, mesh.indices[i + 1], packedLight);
            emitVertex(consumer, positionMatrix, normalMatrix, mesh, mesh.indices[i + 2], packedLight);
            emitVertex(consumer, positionMatrix, normalMatrix, mesh, mesh.indices[i + 2], packedLight);
        }
        poseStack.m_85849_();
    }

    @Override
    public boolean m_5932_(MeshPropBlockEntity blockEntity) {
        return true;
    }

    @Override
    public int m_142163_() {
        return 192;
    }

    private static void emitVertex(
        VertexConsumer consumer,
        Matrix4f positionMatrix,
        Matrix3f normalMatrix,
        DreamMesh mesh,
        int vertexIndex,
        int packedLight
    ) {
        // Vertex 4 reads positions and normals 12 to 14 and uvs 8 to 9.
        int positionBase = vertexIndex * 3;
        int uvBase = vertexIndex * 2;
        consumer.m_252986_(
                positionMatrix,
                mesh.posedPositions[positionBase],
                mesh.posedPositions[positionBase + 1],
                mesh.posedPositions[positionBase + 2]
            )
            .m_6122_(255, 255, 255, 255)
            .m_7421_(mesh.uvs[uvBase], mesh.uvs[uvBase + 1])
            .m_86008_(OverlayTexture.f_118083_)
            .m_85969_(packedLight)
            .m_252939_(
                normalMatrix,
                mesh.posedNormals[positionBase],
                mesh.posedNormals[positionBase + 1],
                mesh.posedNormals[positionBase + 2]
            )
            .m_5752_();
    }
}
