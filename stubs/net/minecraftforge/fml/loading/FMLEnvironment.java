// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment, written for Dreamworld.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}
}
