// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics, written for Dreamworld.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    private final int width;
    private final int height;
    private final List<int[]> fills = new ArrayList<>();
    private final List<String> strings = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int m_280182_() {
        return width;
    }

    public int m_280206_() {
        return height;
    }

    /**
     * Fills and strings are only recorded here; Minecraft's GuiGraphics draws them.
     */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        fills.add(new int[] {minX, minY, maxX, maxY, color});
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(text);
        return x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    public List<int[]> fills() {
        return fills;
    }

    public List<String> strings() {
        return strings;
    }
}
