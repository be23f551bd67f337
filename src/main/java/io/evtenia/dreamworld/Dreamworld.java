/*
 * Sets up the mod when it is constructed. It passes the mod event bus to DreamContent and the
 * registerAttributes listener, sets up the network channel, subscribes the two gameplay handler
 * classes to the global Forge bus, and then logs a start-up line.
 */
package io.evtenia.dreamworld;

import com.mojang.logging.LogUtils;

import io.evtenia.dreamworld.content.DreamContent;
import io.evtenia.dreamworld.event.DreamChunkSections;
import io.evtenia.dreamworld.event.DreamEvents;
import io.evtenia.dreamworld.network.DreamNetwork;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Mod entry point. Registers {@link DreamContent}, the network channel and the
 * {@link DreamEvents} and {@link DreamChunkSections} event handlers.
 */
@Mod(Dreamworld.MOD_ID)
public final class Dreamworld {
    public static final String MOD_ID = "dreamworld";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Dreamworld() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        DreamContent.register(modBus);
        DreamNetwork.register();
        // Forge works out which mod-bus event this listener receives from the parameter type of
        // registerAttributes.
        modBus.addListener(DreamContent::registerAttributes);

        // Registering a Class object subscribes only its static @SubscribeEvent methods, so
        // handlers in DreamEvents and DreamChunkSections must stay static.
        MinecraftForge.EVENT_BUS.register(DreamEvents.class);
        MinecraftForge.EVENT_BUS.register(DreamChunkSections.class);

        LOGGER.info("Dreamworld 1.0 beta initialized");
    }
}
