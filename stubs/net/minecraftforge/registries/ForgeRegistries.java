// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries, written for Dreamworld.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {
    /**
     * Only five registries are wrapped here; Forge's ForgeRegistries exposes many more, such as
     * biomes and fluids.
     */
    public static final IForgeRegistry<Block> BLOCKS = wrap(BuiltInRegistries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = wrap(BuiltInRegistries.ITEM);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = wrap(BuiltInRegistries.ENTITY_TYPE);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = wrap(BuiltInRegistries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = wrap((MappedRegistry<SoundEvent>) BuiltInRegistries.f_256894_);

    private ForgeRegistries() {}

    @SuppressWarnings("unchecked")
    private static <V> IForgeRegistry<V> wrap(MappedRegistry<V> registry) {
        return new IForgeRegistry<>() {
            @Override
            public ResourceKey<Registry<V>> getRegistryKey() {
                return (ResourceKey<Registry<V>>) registry.key();
            }

            @Override
            public V getValue(ResourceLocation key) {
                return registry.m_7745_(key);
            }

            @Override
            public Set<ResourceLocation> getKeys() {
                return registry.m_6566_();
            }

            @Override
            public Collection<V> getValues() {
                Collection<V> values = new ArrayList<>();
                registry.forEach(values::add);
                return values;
            }

            @Override
            public Iterator<V> iterator() {
                return getValues().iterator();
            }
        };
    }
}
