// Stand-in for Minecraft's net.minecraft.nbt.Tag, written for Dreamworld.
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_();
}
