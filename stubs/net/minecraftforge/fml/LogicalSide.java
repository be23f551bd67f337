// Stand-in for Forge's net.minecraftforge.fml.LogicalSide, written for Dreamworld.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
