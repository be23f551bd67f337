// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor, written for Dreamworld.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor f_283811_ = new MapColor(16777215);
    public static final MapColor f_283825_ = new MapColor(9402184);
    public static final MapColor f_283906_ = new MapColor(10987431);
    public static final MapColor f_283919_ = new MapColor(13742497);
    public static final MapColor f_283927_ = new MapColor(1644825);
    public static final MapColor f_283947_ = new MapColor(7368816);
    public final int col;

    private MapColor(int col) {
        this.col = col;
    }
}
