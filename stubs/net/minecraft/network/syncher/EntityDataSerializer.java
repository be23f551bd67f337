// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer, written for Dreamworld.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    T m_7020_(T value);
}
