/*
 * Loads the binary DWM meshes used for dream entities, caches one instance per name, and poses the
 * vertices on the CPU each frame. The loader checks the "DWM1" magic, then the constructor reads a
 * little-endian header, a pivot table, interleaved vertices and triangle indices. pose, poseRigid
 * and poseStatic each overwrite posedPositions and posedNormals from the rest arrays, and the
 * renderer reads those arrays right after. Because every user of one name shares the same
 * instance, a pose call and the drawing that follows have to stay together.
 */
package io.evtenia.dreamworld.client;

import io.evtenia.dreamworld.Dreamworld;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

final class DreamMesh {
    /**
     * computeIfAbsent loads each name at most once. If the load throws, nothing is stored, so the
     * next get tries again.
     */
    private static final Map<String, DreamMesh> CACHE = new ConcurrentHashMap<>();

    final int vertexCount;
    final float[] positions;
    final float[] normals;
    final float[] uvs;
    /**
     * One role byte per vertex picks which limb rotation pose applies. Role 0 stays unrotated by
     * limbs.
     */
    final byte[] roles;
    final int[] indices;
    /**
     * Three floats (x, y, z) per role for roles 0 to 5. Role r's pivot sits at indices r*3 to
     * r*3+2.
     */
    final float[] pivots;
    /**
     * Output buffers with the same layout as positions and normals. Each pose method fills them
     * completely for all vertices.
     */
    final float[] posedPositions;
    final float[] posedNormals;
    final boolean hasBones;

    /**
     * The buffer starts just after the magic. Each vertex takes 36 bytes: eight floats, one role
     * byte and three padding bytes.
     */
    private DreamMesh(ByteBuffer data) {
        vertexCount = data.getInt();
        int indexCount = data.getInt();
        pivots = new float[18];
        for (int i = 0; i < pivots.length; i++) {
            pivots[i] = data.getFloat();
        }

        positions = new float[vertexCount * 3];
        normals = new float[vertexCount * 3];
        uvs = new float[vertexCount * 2];
        roles = new byte[vertexCount];
        boolean bones = false;
        for (int i = 0; i < vertexCount; i++) {
            int p = i * 3;
            int uv = i * 2;
            positions[p] = data.getFloat();
            positions[p + 1] = data.getFloat();
            positions[p + 2] = data.getFloat();
            normals[p] = data.getFloat();
            normals[p + 1] = data.getFloat();
            normals[p + 2] = data.getFloat();
            uvs[uv] = data.getFloat();
            uvs[uv + 1] = data.getFloat();
            roles[i] = data.get();
            // A single nonzero role anywhere turns on per-role animation. An all-zero mesh is
            // posed rigidly.
            bones |= roles[i] != 0;
            // Skip the padding after the role byte.
            data.position(data.position() + 3);
        }

        indices = new int[indexCount];
        // The renderer walks indices in threes, so a count such as 7 is rejected here.
        if (indexCount % 3 != 0) {
            throw new IllegalArgumentException("DWM index count is not triangular: " + indexCount);
        }

        for (int i = 0; i < indexCount; i++) {
            indices[i] = data.getInt();
            // Every index must fall in 0 to vertexCount-1, so emitVertex never reads past the
            // vertex arrays.
            if (indices[i] < 0 || indices[i] >= vertexCount) {
                throw new IllegalArgumentException("DWM index outside vertex buffer: "
                        + indices[i] + "/" + vertexCount);
            }
        }

        posedPositions = new float[positions.length];
        posedNormals = new float[normals.length];
        hasBones = bones;
    }

    static DreamMesh get(String name) {
        return CACHE.computeIfAbsent(name, DreamMesh::load);
    }

    private static DreamMesh load(String name) {
        // A mesh named "moth" resolves to meshes/moth.dwm in the mod's namespace.
        ResourceLocation location = new ResourceLocation(Dreamworld.MOD_ID, "meshes/" + name + ".dwm");
        try (InputStream stream = Minecraft.m_91087_().m_91098_().m_213713_(location)
                .orElseThrow().m_215507_()) {
            byte[] bytes = stream.readAllBytes();
            // Magic "DWM1", two counts and the pivot table.
            if (bytes.length < 4 + 8 + 18 * 4 || bytes[0] != 'D' || bytes[1] != 'W'
                    || bytes[2] != 'M' || bytes[3] != '1') {
                throw new IOException("Invalid Dreamworld mesh header");
            }
            // The buffer is wrapped from offset 4, so the first getInt reads the vertex count and
            // not the magic.
            ByteBuffer data = ByteBuffer.wrap(bytes, 4, bytes.length - 4).order(ByteOrder.LITTLE_ENDIAN);
            return new DreamMesh(data);
        } catch (IOException exception) {
            throw new IllegalStateException("Unable to load Dreamworld mesh " + location, exception);
        }
    }

    /**
     * Amounts are in radians. moving is walkAmount*1.8 capped at 1, so 0.3 gives 0.54 and 0.6
     * gives 1. Breathing and idle sway fade as moving rises. strike is sin(min(1, attack)·π), so
     * it is 0 at attack 0 and 1 and peaks at 1 when attack is 0.5.
     */
    void pose(float walk, float walkAmount, float headYaw, float headPitch, float attack, float age) {
        float moving = Math.min(walkAmount * 1.8F, 1.0F);
        float swing = (float) Math.cos(walk * 0.6662F) * 1.05F * moving;
        float breathe = (float) Math.sin(age * 0.095F) * 0.014F * (1.0F - moving * 0.65F);
        float idleSway = (float) Math.sin(age * 0.055F) * 0.045F * (1.0F - moving);
        float strike = (float) Math.sin(Math.min(1.0F, attack) * Math.PI);

        // Meshes with no roles take a whole-body tilt and bob instead of limb rotation.
        if (!hasBones) {
            poseRigid(walk, moving, strike, age);
            return;
        }

        for (int i = 0; i < vertexCount; i++) {
            int p = i * 3;
            // Idle sway grows with height as y/1.8, so a vertex at y 0 stays put and one at y 0.9
            // moves half the sway.
            float x = positions[p] + idleSway * (positions[p + 1] / 1.8F);
            float y = positions[p + 1] + breathe - strike * 0.035F;
            float z = positions[p + 2] - strike * 0.16F;
            float nx = normals[p];
            float ny = normals[p + 1];
            float nz = normals[p + 2];
            int role = roles[i] & 0xFF;
            // Role 1 pitches with the head. Roles 2 and 5 swing one way and roles 3 and 4 the
            // opposite way, so pairs of limbs alternate.
            float baseAngle = switch (role) {
                case 1 -> headPitch * 0.45F;
                case 2, 5 -> swing;
                case 3, 4 -> -swing;
                default -> 0.0F;
            };
            // Only roles 2 and 3 add the strike swing. At attack 0.5 they rotate an extra -1.45
            // rad.
            float angle = baseAngle + (role == 2 || role == 3 ? -strike * 1.45F : 0.0F);
            if (angle != 0.0F) {
                // Rotates the vertex in the Y-Z plane about its role's pivot. The normal turns by
                // the same angle so the lighting follows the limb.
                float pivotY = pivots[role * 3 + 1];
                float pivotZ = pivots[role * 3 + 2];
                float dy = y - pivotY;
                float dz = z - pivotZ;
                float sin = (float) Math.sin(angle);
                float cos = (float) Math.cos(angle);
                y = pivotY + dy * cos - dz * sin;
                z = pivotZ + dy * sin + dz * cos;
                float oldNy = ny;
                ny = oldNy * cos - nz * sin;
                nz = oldNy * sin + nz * cos;
            }
            // Head yaw turns role-1 vertices about a vertical axis through the head pivot's x and
            // z (pivots[3] and pivots[5]), at 55% of the given yaw.
            if (role == 1 && headYaw != 0.0F) {
                float pivotX = pivots[3];
                float pivotZ = pivots[5];
                float dx = x - pivotX;
                float dz = z - pivotZ;
                float sin = (float) Math.sin(headYaw * 0.55F);
                float cos = (float) Math.cos(headYaw * 0.55F);
                x = pivotX + dx * cos + dz * sin;
                z = pivotZ - dx * sin + dz * cos;
                float oldNx = nx;
                nx = oldNx * cos + nz * sin;
                nz = -oldNx * sin + nz * cos;
            }
            posedPositions[p] = x;
            posedPositions[p + 1] = y;
            posedPositions[p + 2] = z;
            posedNormals[p] = nx;
            posedNormals[p + 1] = ny;
            posedNormals[p + 2] = nz;
        }
    }

    /**
     * Tilts the whole mesh about a fixed pivot at y 0.88 and z 0, then adds the side sway, idle
     * drift and bob. Because bob uses |sin|, it only ever lifts the mesh. The strike leans it and
     * pushes z back by 0.18 times strike.
     */
    private void poseRigid(float walk, float moving, float strike, float age) {
        float bob = Math.abs((float) Math.sin(walk * 0.6662F)) * 0.055F * moving;
        float sway = (float) Math.sin(walk * 0.3331F) * 0.045F * moving;
        float idle = (float) Math.sin(age * 0.055F) * 0.018F * (1.0F - moving);
        float pitch = (float) Math.sin(walk * 0.3331F) * 0.035F * moving - strike * 0.16F;
        float sin = (float) Math.sin(pitch);
        float cos = (float) Math.cos(pitch);
        float pivotY = 0.88F;
        for (int i = 0; i < vertexCount; i++) {
            int p = i * 3;
            float dy = positions[p + 1] - pivotY;
            float z = positions[p + 2];
            posedPositions[p] = positions[p] + sway + idle;
            posedPositions[p + 1] = pivotY + dy * cos - z * sin + bob;
            posedPositions[p + 2] = dy * sin + z * cos - strike * 0.18F;
            posedNormals[p] = normals[p];
            posedNormals[p + 1] = normals[p + 1] * cos - normals[p + 2] * sin;
            posedNormals[p + 2] = normals[p + 1] * sin + normals[p + 2] * cos;
        }
    }

    /**
     * Copies the rest pose unchanged, adding only an optional vertical bob of up to ±0.035 driven
     * by age.
     */
    void poseStatic(float age, boolean bob) {
        float offsetY = bob ? (float) Math.sin(age * 0.08F) * 0.035F : 0.0F;
        for (int i = 0; i < vertexCount; i++) {
            int p = i * 3;
            posedPositions[p] = positions[p];
            posedPositions[p + 1] = positions[p + 1] + offsetY;
            posedPositions[p + 2] = positions[p + 2];
            posedNormals[p] = normals[p];
            posedNormals[p + 1] = normals[p + 1];
            posedNormals[p + 2] = normals[p + 2];
        }
    }
}
