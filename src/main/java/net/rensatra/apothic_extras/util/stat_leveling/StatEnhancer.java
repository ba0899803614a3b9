package net.rensatra.apothic_extras.util.stat_leveling;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * An attribute bonus granted per level of a stat type.
 *
 * @param attribute The attribute to enhance
 */
public record StatEnhancer(ResourceLocation attribute, double value, AttributeModifier.Operation operation, ResourceLocation type) {
}
