// Stand-in for Minecraft's net.minecraft.client.gui.screens.TitleScreen, written for Dreamworld.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237115_("narrator.screen.title"));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280056_(f_96547_, "Minecraft Forge 1.20.1", 2, f_96544_ - 10, 0xFFFFFF, true);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
