// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape, written for Dreamworld.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
    private final boolean empty;

    VoxelShape(boolean empty) {
        this.empty = empty;
    }

    public boolean m_83281_() {
        return empty;
    }
}
