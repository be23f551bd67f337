/*
 * Client mod-bus wiring that runs during renderer registration.
 */
package io.evtenia.dreamworld.client;

import io.evtenia.dreamworld.Dreamworld;
import io.evtenia.dreamworld.content.DreamContent;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only wiring: registers the Dream entity renderers and the mesh prop and Dream TV
 * block entity renderers.
 */
@Mod.EventBusSubscriber(modid = Dreamworld.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class DreamClient {
    private DreamClient() {}

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Every entity type in DREAM_ENTITIES shares the single DreamEntityRenderer constructor. A
        // type added to that map is picked up here with no further change.
        DreamContent.DREAM_ENTITIES.values().forEach(type -> event.registerEntityRenderer(type.get(), DreamEntityRenderer::new));
        event.registerBlockEntityRenderer(DreamContent.MESH_PROP_BLOCK_ENTITY.get(), MeshPropRenderer::new);
        event.registerBlockEntityRenderer(DreamContent.DREAM_TV_BLOCK_ENTITY.get(), DreamTvRenderer::new);
    }
}
