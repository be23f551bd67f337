// Stand-in for Forge's net.minecraftforge.fml.ModLoader, written for Dreamworld.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Only one mod is loaded here, found from the folder holding META-INF/mods.toml on the class path,
 * and its lifecycle is cut to construction, subscriber registration, registry events, attribute
 * creation and, on the client, renderer registration; Forge's loader also runs setup and other
 * lifecycle events.
 */
public final class ModLoader {
    private static Path modRoot;

    private ModLoader() {}

    public static Path modRoot() {
        return modRoot;
    }

    public static void loadMods() {
        if (modRoot != null) {
            return;
        }
        try {
            URL marker = ModLoader.class.getResource("/META-INF/mods.toml");
            if (marker == null) {
                throw new IllegalStateException("No mod found: META-INF/mods.toml is missing");
            }
            modRoot = Path.of(marker.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(modRoot)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    String name = modRoot.relativize(file).toString().replace(File.separatorChar, '.').replace(".class", "");
                    classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
                }
            }
            Blocks.f_50016_.m_204297_();
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> type : classes) {
                if (type.isAnnotationPresent(Mod.class)) {
                    type.getConstructor().newInstance();
                }
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                    subscriber.bus().bus().register(type);
                }
            }
            for (MappedRegistry<?> registry : BuiltInRegistries.IN_LOADING_ORDER) {
                modBus.post(new RegisterEvent(registry));
            }
            modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.suppliers()));
            if (FMLEnvironment.dist == Dist.CLIENT) {
                modBus.post(new EntityRenderersEvent.RegisterRenderers());
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException failure) {
            throw new IllegalStateException("Could not load the mod", failure);
        }
    }
}
