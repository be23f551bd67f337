/*
 * Draws each dream entity from the shared posed mesh of its kind, with no vanilla model parts.
 * Each frame it reads the entity's interpolated walk, head, pitch and attack values, lets
 * DreamMesh.pose write the posed vertices, and then sends every triangle to a translucent-entity
 * buffer. The rotate, scale and pop steps happen inside one push/pop, so the base renderer's own
 * drawing that follows is not transformed.
 */
package io.evtenia.dreamworld.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import io.evtenia.dreamworld.Dreamworld;
import io.evtenia.dreamworld.entity.DreamEntity;
import io.evtenia.dreamworld.entity.DreamKind;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class DreamEntityRenderer extends EntityRenderer<DreamEntity> {
    public DreamEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.55F;
    }

    @Override
    public void m_7392_(DreamEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int packedLight) {
        DreamKind kind = entity.kind();
        // Meshes are cached per asset name, so every entity of the same kind shares one DreamMesh
        // and its posed arrays; posing and emitting must both happen inside this call.
        DreamMesh mesh = DreamMesh.get(kind.asset());
        // The walk animation's position drives the limb phase, and its speed drives how strongly
        // the limbs swing. Both are interpolated for this partial tick.
        float walk = entity.f_267362_.m_267590_(partialTick);
        float amount = entity.f_267362_.m_267711_(partialTick);
        float bodyYaw = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        // The head yaw is made relative to the body, because the body rotation is applied to the
        // whole pose stack below. It is then turned from degrees to radians, so a 30 degree head
        // turn gives about 0.524.
        float headYaw = (Mth.m_14189_(partialTick, entity.f_20886_, entity.f_20885_) - bodyYaw)
                * 0.017453292F;
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_()) * 0.017453292F;
        // Attack progress and the tick count plus the partial tick feed the strike and idle
        // breathing terms in DreamMesh.pose.
        mesh.pose(walk, amount, headYaw, pitch, entity.m_21324_(partialTick),
                entity.f_19797_ + partialTick);

        poseStack.m_85836_();
        // Turns the model by the negated interpolated body yaw, so the mesh, authored facing one
        // way, follows the entity's body.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-bodyYaw));
        float scale = kind.renderScale();
        poseStack.m_85841_(scale, scale, scale);

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f positionMatrix = pose.m_252922_();
        Matrix3f normalMatrix = pose.m_252943_();
        // Picks the texture through m_5478_, so the buffer is bound to this kind's own PNG.
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(m_5478_(entity)));

        // Each triangle is sent as a quad whose last vertex repeats the third one.
        for (int triangle = 0; triangle < mesh.indices.length; triangle += 3) {
            emitVertex(consumer, positionMatrix, normalMatrix, mesh, mesh.indices[triangle], packedLight);
            emitVertex(consumer, positionMatrix, normalMatrix, mesh, mesh.indices[triangle + 1], packedLight);
            emitVertex(consumer, positionMatrix, normalMatrix, mesh, mesh.indices[triangle + 2], packedLight);
            emitVertex(consumer, positionMatrix, normalMatrix, mesh, mesh.indices[triangle + 2], packedLight);
        }

        // Pops the push from above before the base renderer runs, so its drawing is not rotated or
        // scaled with the mesh.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(DreamEntity entity) {
        // Builds <mod id>:textures/entity/<asset>.png, so an asset named "moth" needs
        // textures/entity/moth.png in the mod's resources.
        return new ResourceLocation(Dreamworld.MOD_ID, "textures/entity/" + entity.kind().asset() + ".png");
    }

    /**
     * Reads one vertex from the posed arrays, with a stride of 3 for position and normal and 2 for
     * UV. Index 5, for example, reads posedPositions[15..17] and uvs[10..11]. It writes the vertex
     * in white with no overlay, the given light, and a normal transformed by the pose.
     */
    private static void emitVertex(VertexConsumer consumer, Matrix4f positionMatrix, Matrix3f normalMatrix,
                                   DreamMesh mesh, int index, int packedLight) {
        int p = index * 3;
        int uv = index * 2;
        consumer.m_252986_(positionMatrix, mesh.posedPositions[p], mesh.posedPositions[p + 1], mesh.posedPositions[p + 2])
                .m_6122_(255, 255, 255, 255)
                .m_7421_(mesh.uvs[uv], mesh.uvs[uv + 1])
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_252939_(normalMatrix, mesh.posedNormals[p], mesh.posedNormals[p + 1], mesh.posedNormals[p + 2])
                .m_5752_();
    }
}
