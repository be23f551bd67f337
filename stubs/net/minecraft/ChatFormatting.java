// Stand-in for Minecraft's net.minecraft.ChatFormatting, written for Dreamworld.
package net.minecraft;

public enum ChatFormatting {
    BLACK, DARK_GREEN, DARK_RED, GRAY, GREEN, RED, WHITE
}
