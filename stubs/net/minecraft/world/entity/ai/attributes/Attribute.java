// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute, written for Dreamworld.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    protected Attribute(String descriptionId, double defaultValue) {
    }

    public double m_6740_(double value) {
        return value;
    }
}
