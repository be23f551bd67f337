// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers, written for Dreamworld.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    /**
     * These serializers cannot write to or read from buffers.
     */
    public static final EntityDataSerializer<Boolean> f_135035_ = value -> value;
    public static final EntityDataSerializer<Integer> f_135028_ = value -> value;
    public static final EntityDataSerializer<Float> f_135029_ = value -> value;

    private EntityDataSerializers() {}
}
