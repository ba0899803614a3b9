// Stand-in for Minecraft's AttributeInstance.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;

public class AttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) { baseValue = attribute.getDefaultValue(); }
    public void setBaseValue(double baseValue) { this.baseValue = baseValue; }
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /**
     * This stub treats permanent modifiers like transient ones, though Minecraft saves only
     * permanent ones.
     */
    public void m_22125_(AttributeModifier modifier) { m_22118_(modifier); }
    public void m_22120_(UUID id) { modifiers.remove(id); }

    public double getValue() {
        double base = baseValue + sum(Operation.ADDITION);
        double value = base + base * sum(Operation.MULTIPLY_BASE);
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == Operation.MULTIPLY_TOTAL) {
                value *= 1.0 + modifier.amount();
            }
        }
        // This stub returns the value unclamped, while Minecraft sanitizes it to the attribute's
        // range.
        return value;
    }

    private double sum(Operation operation) {
        return modifiers.values().stream().filter(m -> m.operation() == operation).mapToDouble(AttributeModifier::amount).sum();
    }
}
