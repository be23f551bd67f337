// Stand-in for Minecraft's net.minecraft.core.Registry, written for Dreamworld.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    Holder<T> m_263177_(T value);

    T m_7745_(ResourceLocation location);

    ResourceLocation m_7981_(T value);

    Set<ResourceLocation> m_6566_();
}
