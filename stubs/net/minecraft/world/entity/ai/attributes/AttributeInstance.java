// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance, written for Dreamworld.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public void m_22100_(double value) {
        baseValue = value;
    }

    /**
     * Only the clamped base value is returned here, while Minecraft's attribute instance also
     * applies its modifiers.
     */
    public double m_22135_() {
        return attribute.m_6740_(baseValue);
    }
}
