/*
 * A fixed catalogue of placeable mesh props. Each constant pairs an asset name with a uniform
 * scale, a vertical offset and a flag that marks it as animated. The values are set once per
 * constant and are only read back through the four accessors.
 */
package io.evtenia.dreamworld.content;

/**
 * Every yOffset is negative, from -0.06 for LIFEBUOY and TRAFFIC_CONE down to -0.40 for CHURCH.
 * Exactly three constants set animated to true: PARTY_BALLOONS, NEON_WINDMILL and GOLF_FLAG.
 */
public enum MeshPropKind {
    FARM_SHACK("classic_farm_shack", 5.6F, -0.35F, false),
    WELL("classic_well", 1.8F, -0.22F, false),
    LAMP_POST("classic_lamp_post", 2.2F, -0.28F, false),
    CHURCH("classic_church", 7.0F, -0.40F, false),
    VILLAGER_STRUCTURE("villager_structure", 5.2F, -0.30F, false),
    STILL_LIFE_HEROBRINE("still_life_herobrine", 1.25F, -0.18F, false),
    DREAMCORE_HOUSE("dreamcore_house", 6.8F, -0.35F, false),
    STOP_SIGN("stop_sign", 4.0F, -0.25F, false),
    PARTY_BALLOONS("party_balloon_cluster", 2.3F, -0.10F, true),
    PARTY_TABLE("party_table", 0.72F, -0.12F, false),
    PARTY_CAKE("party_cake", 0.85F, -0.10F, false),
    PARTY_ARCH("party_arch_3d", 2.8F, -0.12F, false),
    PARTY_GIFTS("party_gifts", 1.6F, -0.10F, false),
    CODE_PADLOCK("code_padlock", 1.25F, -0.08F, false),
    THE_END_SIGN("the_end_sign", 1.35F, -0.10F, false),
    RECEPTION_DESK("reception_desk", 1.1F, -0.15F, false),
    BOOKSHELF("dream_bookshelf", 1.12F, -0.12F, false),
    NEON_WINDMILL("neon_windmill", 2.5F, -0.10F, true),
    PLAYGROUND("dream_playground", 5.2F, -0.22F, false),
    PLAYFRAME("indoor_playframe", 5.0F, -0.18F, false),
    TUNNEL_SIGN("tunnel_sign", 1.1F, -0.10F, false),
    EXIT_ARROW("exit_arrow_sign", 1.15F, -0.10F, false),
    LIMINAL_CHAIR("liminal_chair", 0.68F, -0.08F, false),
    LIMINAL_SOFA("liminal_sofa", 0.78F, -0.10F, false),
    LIMINAL_TABLE("liminal_table", 0.58F, -0.08F, false),
    LIMINAL_SHELF("liminal_shelf", 1.12F, -0.10F, false),
    MOVING_CRATE("moving_crate", 0.74F, -0.10F, false),
    FURNITURE_PILE("furniture_pile", 1.75F, -0.14F, false),
    FLOOR_LAMP("floor_lamp", 1.15F, -0.08F, false),
    POOL_BENCH("pool_bench", 0.72F, -0.10F, false),
    LIFEBUOY("lifebuoy", 0.72F, -0.06F, false),
    TRAFFIC_CONE("traffic_cone", 0.55F, -0.06F, false),
    ROAD_BARRIER("road_barrier", 0.82F, -0.10F, false),
    OFFICE_CHAIR("office_chair", 0.72F, -0.08F, false),
    FILE_CABINET("file_cabinet", 0.90F, -0.10F, false),
    ARCADE_MACHINE("arcade_machine", 0.94F, -0.10F, false),
    GOLF_FLAG("golf_flag", 1.0F, -0.08F, true),
    TUNNEL_PIPE("tunnel_pipe", 1.15F, -0.12F, false),
    BALL_PIT("ball_pit", 1.18F, -0.12F, false);

    /**
     * Asset names do not always match the constant name. For example, BOOKSHELF maps to
     * dream_bookshelf and PARTY_ARCH maps to party_arch_3d, so the string cannot be built from
     * name().
     */
    private final String asset;
    /**
     * Scale runs from 0.55 for TRAFFIC_CONE up to 7.0 for CHURCH, which makes the largest prop
     * nearly thirteen times the smallest.
     */
    private final float scale;
    /**
     * The offset is stored on its own and nothing in this enum combines it with scale. CHURCH
     * keeps -0.40 as written, not a value scaled by 7.0.
     */
    private final float yOffset;
    private final boolean animated;

    MeshPropKind(String asset, float scale, float yOffset, boolean animated) {
        this.asset = asset;
        this.scale = scale;
        this.yOffset = yOffset;
        this.animated = animated;
    }

    public String asset() {
        return asset;
    }

    public float scale() {
        return scale;
    }

    public float yOffset() {
        return yOffset;
    }

    public boolean animated() {
        return animated;
    }
}
