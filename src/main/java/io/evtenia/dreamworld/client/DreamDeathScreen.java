/*
 * The death screen opened by a type 2 effect. Its elapsed counter drives a timeline: the screen
 * fades to black at 4 alpha per tick and is opaque by tick 64. Death music starts at tick 100. The
 * title types out from tick 110 at one character per 4 ticks, the prompt from tick 190 at one per
 * 3, and the two options appear at tick 270. One click sends the chosen index through
 * DreamNetwork.requestRevive. The screen stays up until a type 3 effect closes it, and m_7861_
 * stops the music if it started.
 */
package io.evtenia.dreamworld.client;

import io.evtenia.dreamworld.content.DreamContent;
import io.evtenia.dreamworld.network.DreamNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;

public final class DreamDeathScreen extends Screen {
    private int elapsed;
    private int hovered = -1;
    private boolean musicStarted;
    private boolean clicked;
    private SimpleSoundInstance deathMusic;

    DreamDeathScreen() {
        super(Component.m_237113_("You are dead"));
    }

    @Override
    public void m_86600_() {
        elapsed++;
        if (!musicStarted && elapsed >= 100 && f_96541_ != null) {
            musicStarted = true;
            deathMusic = SimpleSoundInstance.m_119752_(DreamContent.sound("death_music"), 1.0F);
            f_96541_.m_91106_().m_120367_(deathMusic);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int fade = Math.min(255, elapsed * 4);
        graphics.m_280509_(0, 0, f_96543_, f_96544_, fade << 24);
        if (elapsed < 110) {
            return;
        }
        String title = typed("YOU ARE DEAD_", elapsed - 110, 4);
        drawCentered(graphics, title, f_96544_ / 2 - 22, 0xFFF1F1F1);
        if (elapsed < 190) {
            return;
        }
        String prompt = typed("DO YOU WISH TO RESPAWN?_", elapsed - 190, 3);
        drawCentered(graphics, prompt, f_96544_ / 2 - 4, 0xFFF1F1F1);
        if (elapsed < 270) {
            return;
        }
        int nextHover = optionAt(mouseX, mouseY);
        // The hover sound plays only when the pointer moves onto a different option, not when it
        // leaves one.
        if (nextHover != hovered && nextHover >= 0 && f_96541_ != null) {
            f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(DreamContent.sound("mouse_hover"), 1.0F));
        }
        hovered = nextHover;
        drawOption(graphics, 0, "> RESPAWN IN THE NEXT LEVEL", f_96544_ / 2 + 22);
        drawOption(graphics, 1, "> BACK TO THE OVERWORLD", f_96544_ / 2 + 38);
    }

    private void drawCentered(GuiGraphics graphics, String text, int y, int color) {
        graphics.m_280056_(f_96547_, text, (f_96543_ - f_96547_.m_92895_(text)) / 2, y, color, false);
    }

    private void drawOption(GuiGraphics graphics, int option, String text, int y) {
        int color = hovered == option ? 0xFFFFE7E7 : 0xFF9C9C9C;
        drawCentered(graphics, text, y, color);
    }

    /**
     * The hit area is 250 px wide and centered. Rows span +18 to +34 and +34 to +52 around text
     * drawn at +22 and +38. The shared +34 edge goes to option 0 because it is checked first.
     */
    private int optionAt(double mouseX, double mouseY) {
        if (elapsed < 270 || mouseX < f_96543_ / 2.0 - 125.0 || mouseX > f_96543_ / 2.0 + 125.0) {
            return -1;
        }
        if (mouseY >= f_96544_ / 2.0 + 18.0 && mouseY <= f_96544_ / 2.0 + 34.0) {
            return 0;
        }
        if (mouseY >= f_96544_ / 2.0 + 34.0 && mouseY <= f_96544_ / 2.0 + 52.0) {
            return 1;
        }
        return -1;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int choice = optionAt(mouseX, mouseY);
        // The clicked latch allows only one revive request per screen, and only from the left
        // button, which is button 0.
        if (!clicked && button == 0 && choice >= 0 && f_96541_ != null) {
            clicked = true;
            f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(DreamContent.sound("click_button_sound"), 1.0F));
            DreamNetwork.requestRevive(choice);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Example: "YOU ARE DEAD_" with 20 ticks at cadence 4 shows 5 characters, "YOU A". The length
     * is capped so the text never overruns.
     */
    private static String typed(String value, int ticks, int cadence) {
        int visible = Math.max(0, Math.min(value.length(), ticks / cadence));
        return value.substring(0, visible);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public void m_7861_() {
        if (f_96541_ != null && deathMusic != null) {
            f_96541_.m_91106_().m_120399_(deathMusic);
        }
        super.m_7861_();
    }
}
