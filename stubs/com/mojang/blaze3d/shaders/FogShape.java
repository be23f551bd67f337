// Stand-in for Mojang's com.mojang.blaze3d.shaders.FogShape, written for Dreamworld.
package com.mojang.blaze3d.shaders;

public enum FogShape {
    SPHERE, CYLINDER
}
