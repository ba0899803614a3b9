// Stand-in for Apotheosis's AffixInstance.
package dev.shadowsoffire.apotheosis.adventure.affix;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import net.minecraft.world.item.ItemStack;

/**
 * Carries only the four fields, without the methods Apotheosis's AffixInstance adds.
 */
public record AffixInstance(DynamicHolder<? extends Affix> affix, ItemStack stack, DynamicHolder<LootRarity> rarity, float level) {
}
