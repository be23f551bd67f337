/*
 * Applies a full-screen post-processing chain after the level renders, while the client is in one
 * of the mod's dimensions. renderLevel maps the dimension's path to one of the named profiles and
 * builds or resizes the single cached PostChain through ensureChain. It then runs the chain and
 * hands drawing back to the main render target. clientTick releases the chain when no level is
 * loaded. It can also build and close every profile once as a startup check. The first render
 * exception turns the effect off for the rest of the session.
 */
package io.evtenia.dreamworld.client;

import io.evtenia.dreamworld.Dreamworld;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Dreamworld.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class DreamPostProcessingClient {
    /**
     * JSON names under shaders/post. profileFor returns only these, and validation walks all of
     * them.
     */
    private static final String[] PROFILES = {
            "liminal_warm", "liminal_aqua", "liminal_red",
            "liminal_neon", "liminal_dream"
    };

    /**
     * The one live chain, paired with the profile and size it was built for. closeChain resets
     * activeProfile to "", so the next ensureChain always rebuilds.
     */
    private static PostChain chain;
    private static String activeProfile = "";
    private static int targetWidth;
    private static int targetHeight;
    /**
     * Once true, the validation pass in clientTick never runs again.
     */
    private static boolean shadersValidated;
    /**
     * Set on the first render failure and never cleared here, so the effect stays off until the
     * game restarts.
     */
    private static boolean disabled;

    private DreamPostProcessingClient() {
    }

    @SubscribeEvent
    public static void renderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL || disabled) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null
                || !minecraft.f_91073_.m_46472_().m_135782_().m_135827_().equals(Dreamworld.MOD_ID)) {
            closeChain();
            return;
        }

        // The dimension's path picks the profile. "poolrooms" gives liminal_aqua, and any unlisted
        // path falls back to liminal_warm.
        String profile = profileFor(minecraft.f_91073_.m_46472_().m_135782_().m_135815_());
        try {
            ensureChain(minecraft, profile);
            chain.m_110023_(event.getPartialTick());
            // The chain draws into its own targets, so the main target is bound again for any
            // rendering that follows.
            minecraft.m_91385_().m_83947_(false);
        } catch (Exception exception) {
            // The effect is turned off instead of failing every frame, and the chain is released.
            disabled = true;
            closeChain();
            Dreamworld.LOGGER.error("Dreamworld post-processing was disabled after a render failure",
                    exception);
        }
    }

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // renderLevel does not fire without a level, so the chain is released here after a
        // disconnect.
        if (minecraft.f_91073_ == null) {
            closeChain();
        }
        // Validation runs only with -Ddreamworld.validateShaders=true, only while
        // minecraft.f_91080_ is non-null, and only until it succeeds once.
        if (shadersValidated || !Boolean.getBoolean("dreamworld.validateShaders")
                || minecraft.f_91080_ == null) {
            return;
        }
        try {
            for (String profile : PROFILES) {
                // Each profile is built only to prove it loads, then closed at once.
                create(minecraft, profile).close();
            }
            shadersValidated = true;
            Dreamworld.LOGGER.info("All {} Dreamworld post-processing profiles validated successfully",
                    PROFILES.length);
        } catch (Exception exception) {
            // A failure is rethrown from the tick, so a broken profile stops the game instead of
            // only being logged.
            throw new IllegalStateException("Dreamworld shader validation failed", exception);
        }
    }

    private static String profileFor(String level) {
        return switch (level) {
            case "red_city", "corrupted" -> "liminal_red";
            case "poolrooms" -> "liminal_aqua";
            case "fun", "neon_minigolf", "indoor_playplace" -> "liminal_neon";
            case "neighborhood", "lonely_playground", "the_dream" -> "liminal_dream";
            default -> "liminal_warm";
        };
    }

    /**
     * Reuses the chain while the profile is unchanged and resizes it when the window size changes,
     * for example from 1920x1080 to 1280x720. A profile change closes the old chain and builds a
     * new one.
     */
    private static void ensureChain(Minecraft minecraft, String profile) throws IOException {
        int width = minecraft.m_91385_().f_83915_;
        int height = minecraft.m_91385_().f_83916_;
        if (chain != null && activeProfile.equals(profile)) {
            if (width != targetWidth || height != targetHeight) {
                chain.m_110025_(width, height);
                targetWidth = width;
                targetHeight = height;
            }
            return;
        }

        closeChain();
        chain = create(minecraft, profile);
        activeProfile = profile;
        targetWidth = width;
        targetHeight = height;
    }

    /**
     * Sizes the new chain to the current main target, so it is ready before its first process
     * call.
     */
    private static PostChain create(Minecraft minecraft, String profile) throws IOException {
        PostChain result = new PostChain(minecraft.m_91097_(), minecraft.m_91098_(),
                minecraft.m_91385_(),
                new ResourceLocation(Dreamworld.MOD_ID, "shaders/post/" + profile + ".json"));
        result.m_110025_(minecraft.m_91385_().f_83915_, minecraft.m_91385_().f_83916_);
        return result;
    }

    /**
     * Also resets the profile when no chain exists, so callers can invoke it on any tick.
     */
    private static void closeChain() {
        if (chain != null) {
            chain.close();
        }
        chain = null;
        activeProfile = "";
    }
}
