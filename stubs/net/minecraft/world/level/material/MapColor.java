// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor, written for Dreamworld.
package net.minecraft.world.level.material;

public final class MapColor {
    /**
     * These carry no color value, unlike Minecraft's map colors.
     */
    public static final MapColor f_283811_ = new MapColor();
    public static final MapColor f_283825_ = new MapColor();
    public static final MapColor f_283906_ = new MapColor();
    public static final MapColor f_283919_ = new MapColor();
    public static final MapColor f_283927_ = new MapColor();
    public static final MapColor f_283947_ = new MapColor();

    private MapColor() {}
}
