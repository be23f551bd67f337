// Stand-in for Minecraft's net.minecraft.core.Direction, written for Dreamworld.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
