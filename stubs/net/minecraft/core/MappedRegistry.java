// Stand-in for Minecraft's net.minecraft.core.MappedRegistry, written for Dreamworld.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> holders = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * No frozen state here, so registering always works; Minecraft's MappedRegistry refuses it
     * once frozen.
     */
    public Holder.Reference<T> register(ResourceLocation location, T value, Holder.Reference<T> holder) {
        if (values.putIfAbsent(location, value) != null) {
            throw new IllegalStateException("Duplicate registration " + location + " in " + key.m_135782_());
        }
        holder.bindKey(ResourceKey.m_135785_(key, location));
        holders.put(value, holder);
        return holder;
    }

    public Holder.Reference<T> register(ResourceLocation location, T value) {
        return register(location, value, new Holder.Reference<>(value));
    }

    @Override
    public Holder<T> m_263177_(T value) {
        Holder.Reference<T> holder = holders.get(value);
        // An unknown value gets an unbound reference here; Minecraft's registry returns a direct
        // holder.
        return holder != null ? holder : new Holder.Reference<>(value);
    }

    @Override
    public T m_7745_(ResourceLocation location) {
        return values.get(location);
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        Holder.Reference<T> holder = holders.get(value);
        return holder == null ? null : holder.m_205785_().m_135782_();
    }

    @Override
    public Set<ResourceLocation> m_6566_() {
        return values.keySet();
    }

    @Override
    public Iterator<T> iterator() {
        return values.values().iterator();
    }
}
