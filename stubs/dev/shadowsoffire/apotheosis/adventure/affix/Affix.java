// Stand-in for Apotheosis's Affix with its text helpers.
package dev.shadowsoffire.apotheosis.adventure.affix;

import com.mojang.serialization.Codec;

import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;
import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;

public abstract class Affix {
    protected final AffixType type;

    public Affix(AffixType type) { this.type = type; }

    public abstract boolean canApplyTo(ItemStack stack, LootCategory cat, LootRarity rarity);

    public abstract MutableComponent getDescription(ItemStack stack, LootRarity rarity, float level);

    public abstract Component getAugmentingText(ItemStack stack, LootRarity rarity, float level);

    public abstract Codec<? extends Affix> getCodec();

    protected static String fmt(float value) { return new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value); }
    protected static Component valueBounds(Component min, Component max) { return Component.m_237113_(" [" + min.getString() + " - " + max.getString() + "]"); }
}
