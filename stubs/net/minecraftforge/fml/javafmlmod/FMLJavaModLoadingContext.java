// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext, written for Dreamworld.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus = new EventBus();

    /**
     * Single shared context, unlike Forge's per-mod contexts.
     */
    public static FMLJavaModLoadingContext get() {
        if (current == null) {
            current = new FMLJavaModLoadingContext();
        }
        return current;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
