/*
 * A table of dream creature variants. Each variant fixes an asset name, a render scale, a movement
 * speed and four sound keys. DreamEntity writes speed into its movement attribute each tick, and
 * it reads the step, spotted and scream keys when it plays sounds.
 */
package io.evtenia.dreamworld.entity;

/**
 * Five kinds carry a scream key: the three tubbies, TITAN and ENTITY68. The other eight pass null,
 * which DreamEntity checks before its periodic scream.
 */
public enum DreamKind {
    SPECTER("specter", 2.0F, 0.54, "the_specter_chase", "specter_steps", "entity_appear", null),
    HIDER("the_hider", 2.0F, 0.48, "thehider_chase", "thehider_step", "entity_appear", null),
    DOGBEAR("dogbear", 2.0F, 0.46, "dogbear_chase", "specter_steps", "entity_appear", null),
    YELLOW_TUBBIE("yellow_tubbie", 1.35F, 0.50, "tubbie_chase", "tubbie_steps", "tubbie_spotted", "tubbie_scream"),
    GREEN_TUBBIE("green_tubbie", 1.35F, 0.50, "tubbie_chase", "tubbie_steps", "tubbie_spotted", "tubbie_scream"),
    DEEP_TUBBIE("deep_tubbie", 1.45F, 0.52, "tubbie_chase", "tubbie_steps", "tubbie_spotted", "tubbie_scream"),
    DREAM_SPIDER("dream_spider", 1.45F, 0.52, "dream_spider_chase", "specter_steps", "entity_appear", null),
    CLOWN("clown", 1.35F, 0.46, "theclown_chase", "theclown_steps", "entity_appear", null),
    DREAMCORE_CRAWLER("dreamcore_crawler", 1.45F, 0.50, "thehider_chase", "thehider_step", "entity_appear", null),
    DREAMCORE_SWIMMER("dreamcore_swimmer", 1.55F, 0.48, "dogbear_chase", "specter_steps", "entity_appear", null),
    /**
     * GRINNING's 0.92 matches the per-tick push that grinPass applies, and it is well above the
     * next fastest kind, SPECTER at 0.54.
     */
    GRINNING("grinning", 1.15F, 0.92, "grin_laugh", "specter_steps", "entity_appear", null),
    TITAN("titan", 3.25F, 0.42, "titan_chase", "titan_steps", "titan_scream", "titan_scream"),
    ENTITY68("entity68", 1.85F, 0.52, "entity68_spotted", "theclown_steps", "entity68_spotted", "entity68_scream");

    private final String asset;
    private final float renderScale;
    /**
     * Written as the base movement speed on every tick, replacing the 0.24 that
     * DreamEntity.attributes() starts with.
     */
    private final double speed;
    private final String chaseSound;
    private final String stepSound;
    private final String spottedSound;
    /**
     * May be null, and callers must check for that before turning it into a sound.
     */
    private final String screamSound;

    DreamKind(String asset, float renderScale, double speed, String chaseSound, String stepSound,
            String spottedSound, String screamSound) {
        this.asset = asset;
        this.renderScale = renderScale;
        this.speed = speed;
        this.chaseSound = chaseSound;
        this.stepSound = stepSound;
        this.spottedSound = spottedSound;
        this.screamSound = screamSound;
    }

    public String asset() {
        return asset;
    }

    public float renderScale() {
        return renderScale;
    }

    public double speed() {
        return speed;
    }

    public String chaseSound() {
        return chaseSound;
    }

    public String stepSound() {
        return stepSound;
    }

    public String spottedSound() {
        return spottedSound;
    }

    public String screamSound() {
        return screamSound;
    }
}
