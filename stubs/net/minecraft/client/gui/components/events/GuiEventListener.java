// Stand-in for Minecraft's net.minecraft.client.gui.components.events.GuiEventListener, written for Dreamworld.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }
}
