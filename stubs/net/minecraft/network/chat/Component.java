// Stand-in for Minecraft's net.minecraft.network.chat.Component, written for Dreamworld.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key);
    }

    String getString();
}
