// Stand-in for Minecraft's net.minecraft.client.renderer.PostChain, written for Dreamworld.
package net.minecraft.client.renderer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class PostChain implements AutoCloseable {
    private static final List<PostChain> LOADED = new ArrayList<>();
    private final ResourceLocation location;
    private final List<String> passes = new ArrayList<>();
    private int processed;
    private boolean closed;

    /**
     * Reads only target names and pass names; no shader programs or render targets are built,
     * unlike Minecraft's PostChain.
     */
    public PostChain(TextureManager textureManager, ResourceManager resourceManager, RenderTarget screenTarget, ResourceLocation location) throws IOException {
        Resource resource = resourceManager.m_213713_(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
        try (Reader reader = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            Set<String> targets = new HashSet<>(Set.of("minecraft:main"));
            if (json.has("targets")) {
                for (JsonElement target : json.getAsJsonArray("targets")) {
                    targets.add(target.isJsonObject() ? target.getAsJsonObject().get("name").getAsString() : target.getAsString());
                }
            }
            for (JsonElement element : json.getAsJsonArray("passes")) {
                JsonObject pass = element.getAsJsonObject();
                for (String target : List.of("intarget", "outtarget")) {
                    if (!targets.contains(pass.get(target).getAsString())) {
                        throw new IOException("Unknown target " + pass.get(target) + " in " + location);
                    }
                }
                passes.add(pass.get("name").getAsString());
            }
        } catch (RuntimeException malformed) {
            throw new IOException("Invalid post chain " + location, malformed);
        }
        // A chain with no passes is rejected here, whereas Minecraft's PostChain accepts a missing
        // or empty passes array.
        if (passes.isEmpty()) {
            throw new IOException("Post chain " + location + " has no passes");
        }
        this.location = location;
        LOADED.add(this);
    }

    public static List<PostChain> loaded() {
        return LOADED;
    }

    public ResourceLocation location() {
        return location;
    }

    /**
     * Only counts calls here; Minecraft's PostChain runs each pass's shader.
     */
    public void m_110023_(float partialTick) {
        if (closed) {
            throw new IllegalStateException("Post chain already closed");
        }
        processed++;
    }

    /**
     * Empty here; Minecraft's PostChain resizes its render targets.
     */
    public void m_110025_(int width, int height) {
    }

    public int processed() {
        return processed;
    }

    @Override
    public void close() {
        closed = true;
        LOADED.remove(this);
    }
}
