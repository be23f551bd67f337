/*
 * Recolors and shortens the fog on the client while the player is in one of this mod's levels.
 * Each fog event first asks currentLevel() for the level name and picks its values from that name.
 * Outside the mod's levels currentLevel() returns null, and both handlers leave the event
 * untouched.
 */
package io.evtenia.dreamworld.client;

import com.mojang.blaze3d.shaders.FogShape;

import io.evtenia.dreamworld.Dreamworld;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Dreamworld.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class DreamAtmosphereClient {
    private DreamAtmosphereClient() {}

    @SubscribeEvent
    public static void fogColor(ViewportEvent.ComputeFogColor event) {
        String level = currentLevel();
        if (level == null) {
            return;
        }
        // Target fog color per level. Any name not listed, such as neighborhood or
        // lonely_playground, gets the pale blue-gray default.
        float[] target = switch (level) {
            case "yellow_rooms" -> new float[] {0.34F, 0.29F, 0.12F};
            case "poolrooms" -> new float[] {0.10F, 0.24F, 0.28F};
            case "specters_house" -> new float[] {0.055F, 0.045F, 0.060F};
            case "red_city" -> new float[] {0.22F, 0.025F, 0.025F};
            case "fun" -> new float[] {0.23F, 0.12F, 0.25F};
            case "corrupted" -> new float[] {0.035F, 0.010F, 0.045F};
            case "parking_depths" -> new float[] {0.10F, 0.11F, 0.12F};
            case "the_end" -> new float[] {0.28F, 0.25F, 0.12F};
            case "neon_minigolf" -> new float[] {0.10F, 0.010F, 0.16F};
            case "endless_tunnel" -> new float[] {0.20F, 0.13F, 0.055F};
            case "indoor_playplace" -> new float[] {0.25F, 0.13F, 0.20F};
            case "the_dream" -> new float[] {0.36F, 0.42F, 0.50F};
            case "yellow_crossroads" -> new float[] {0.32F, 0.27F, 0.09F};
            default -> new float[] {0.48F, 0.52F, 0.62F};
        };
        // Three open levels keep more of the normal fog color. Every other level is pulled 72% of
        // the way toward its target.
        float strength = level.equals("neighborhood") || level.equals("the_dream") || level.equals("lonely_playground") ? 0.34F : 0.72F;
        // Linear blend. For example, yellow_rooms with an incoming red of 0.50 gives 0.50 × 0.28 +
        // 0.34 × 0.72 ≈ 0.385.
        event.setRed(event.getRed() * (1.0F - strength) + target[0] * strength);
        event.setGreen(event.getGreen() * (1.0F - strength) + target[1] * strength);
        event.setBlue(event.getBlue() * (1.0F - strength) + target[2] * strength);
    }

    @SubscribeEvent
    public static void fogDistance(ViewportEvent.RenderFog event) {
        String level = currentLevel();
        if (level == null) {
            return;
        }
        // Far fog distance in blocks. Unlisted levels fall back to 150, which keeps the open
        // levels far less enclosed.
        float far = switch (level) {
            case "yellow_rooms", "yellow_crossroads", "poolrooms", "fun" -> 58.0F;
            case "specters_house", "corrupted" -> 42.0F;
            case "parking_depths", "the_end", "neon_minigolf", "indoor_playplace" -> 54.0F;
            case "red_city" -> 72.0F;
            case "endless_tunnel" -> 92.0F;
            default -> 150.0F;
        };
        // The three open levels start fog 24 blocks out. The rest start it almost at the camera,
        // at 3 blocks.
        event.setNearPlaneDistance(level.equals("neighborhood") || level.equals("the_dream") || level.equals("lonely_playground") ? 24.0F : 3.0F);
        event.setFarPlaneDistance(far);
        event.setFogShape(FogShape.SPHERE);
        // Canceling the event is what makes Forge apply the distances and shape set above. Without
        // it the values would be ignored.
        event.setCanceled(true);
    }

    /**
     * Returns null unless f_91073_ is non-null and its m_135827_() value equals MOD_ID. Otherwise
     * it returns the m_135815_() string that both switches match on.
     */
    private static String currentLevel() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || !minecraft.f_91073_.m_46472_().m_135782_().m_135827_().equals(Dreamworld.MOD_ID)) {
            return null;
        }
        return minecraft.f_91073_.m_46472_().m_135782_().m_135815_();
    }
}
