/*
 * Defines a glinting item whose NBT StatType string names a stat enhancer. That string both
 * extends the item's description id and selects what the tooltip shows. The tooltip joins the
 * enhancer's attribute and value with two numbers: the client player's current level for that
 * attribute, read from the AECapability.STAT_LEVELS capability, and the XP cost from StatXpCosts.
 * Level and cost are kept in a static per-player cache that holds one attribute at a time and is
 * wiped once more than 40 ticks have passed, so the numbers shown can lag a level-up.
 */
package net.rensatra.apothic_extras.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.rensatra.apothic_extras.util.stat_leveling.AECapability;
import net.rensatra.apothic_extras.util.stat_leveling.IStatLevels;
import net.rensatra.apothic_extras.util.stat_leveling.StatEnhancer;
import net.rensatra.apothic_extras.util.stat_leveling.StatEnhancerReloadListener;
import net.rensatra.apothic_extras.util.stat_leveling.StatXpCosts;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class StatVesselItem extends Item {

    /**
     * The name code and the tooltip code both read this NBT key; a stack without it gets the plain
     * name and no extra tooltip lines.
     */
    private static final String STAT_TYPE_TAG = "StatType";

    // Client-side tooltip cache per player
    private static final Map<UUID, CachedTooltipData> TOOLTIP_CACHE = new HashMap<>();
    /**
     * Player tick at the last cache wipe, starting at 0; one static value is shared by all
     * players.
     */
    private static int lastCacheClear = 0;

    public StatVesselItem(Properties properties) {
        super(properties);
    }

    /**
     * Get the display name based on the stored stat type
     */
    @Override
    public String m_5671_(ItemStack stack) {
        // An untagged stack, a tag without StatType, or a string that ResourceLocation.m_135820_
        // turns into null all return super.m_5524_() rather than super.m_5671_(stack).
        if (!stack.m_41782_()) {
            return super.m_5524_();
        }

        CompoundTag tag = stack.m_41783_();
        if (!tag.m_128441_(STAT_TYPE_TAG)) {
            return super.m_5524_();
        }

        ResourceLocation type = ResourceLocation.m_135820_(tag.m_128461_(STAT_TYPE_TAG));
        if (type == null) {
            return super.m_5524_();
        }

        // Return combined name: the base description id followed by "_" and the stat type's path
        return super.m_5671_(stack) + "_" + type.m_135815_();
    }

    /**
     * Make the item have enchantment glint
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        // Returns true for every stack, tagged or not.
        return true;
    }

    /**
     * Show stat information in tooltip: stat name, bonus, player level and XP cost
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // If any piece below is missing (the tag, the enhancer, its registered attribute or the
        // client player), the method ends with no lines added.
        if (!stack.m_41782_()) {
            return;
        }

        CompoundTag tag = stack.m_41783_();
        if (!tag.m_128441_(STAT_TYPE_TAG)) {
            return;
        }

        ResourceLocation type = ResourceLocation.m_135820_(tag.m_128461_(STAT_TYPE_TAG));
        if (type == null) {
            return;
        }

        StatEnhancer enhancer = StatEnhancerReloadListener.getByType(type);
        if (enhancer == null) {
            return;
        }

        // Get the attribute for display name
        Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(enhancer.attribute());
        if (attribute == null) {
            return;
        }

        // Get player (client-side)
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }

        // Clear cache every ~2 seconds (40 ticks), or when the player's tick count restarted
        int currentTick = player.f_19797_;
        // Example: after a wipe at tick 100, the next wipe happens at tick 141. A tick count below
        // the last wipe, as after a reset, also wipes.
        if (currentTick - lastCacheClear > 40 || currentTick < lastCacheClear) {
            TOOLTIP_CACHE.clear();
            lastCacheClear = currentTick;
        }

        // Check cache for this player's data
        UUID playerUUID = player.m_20148_();
        ResourceLocation attrKey = enhancer.attribute();
        CachedTooltipData cached = TOOLTIP_CACHE.get(playerUUID);

        // An entry holds one attribute, so hovering over vessels for two different attributes
        // recomputes and overwrites it on each switch.
        if (cached == null || !cached.attribute.equals(attrKey)) {
            // Cache miss - compute fresh data
            LazyOptional<IStatLevels> capOptional = player.getCapability(AECapability.STAT_LEVELS);
            // Without the capability nothing is added, not even the attribute and bonus lines.
            if (!capOptional.isPresent()) {
                return;
            }

            IStatLevels stats = capOptional.resolve().get();
            int currentLevel = stats.getLevel(attrKey);
            int xpCost = StatXpCosts.getCostForNextLevel(currentLevel);

            // Cache it
            cached = new CachedTooltipData(attrKey, currentLevel, xpCost);
            TOOLTIP_CACHE.put(playerUUID, cached);
        }

        // Always show basic info
        tooltip.add(Component.m_237113_(""));
        tooltip.add(Component.m_237110_("tooltip.apothic_extras.stat_vessel.attribute",
                        Component.m_237115_(attribute.m_22087_()))
                .m_130940_(ChatFormatting.GRAY));
        // The bonus is enhancer.value() joined after a plus sign by string concatenation, with no
        // rounding.
        tooltip.add(Component.m_237110_("tooltip.apothic_extras.stat_vessel.bonus",
                        "+" + enhancer.value())
                .m_130940_(ChatFormatting.GREEN));

        // Always show level and cost
        tooltip.add(Component.m_237113_(""));
        // Level and cost come from the cache entry and may be up to 40 ticks old.
        tooltip.add(Component.m_237110_("tooltip.apothic_extras.stat_vessel.player_level", cached.level)
                .m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_("tooltip.apothic_extras.stat_vessel.xp_cost", cached.xpCost)
                .m_130940_(ChatFormatting.GOLD));
    }

    /**
     * Simple cache holder for tooltip data
     */
    private static class CachedTooltipData {
        /**
         * Attribute key the entry was built for; it is compared with equals against the hovered
         * vessel's attribute.
         */
        final ResourceLocation attribute;
        final int level;
        final int xpCost;

        CachedTooltipData(ResourceLocation attribute, int level, int xpCost) {
            this.attribute = attribute;
            this.level = level;
            this.xpCost = xpCost;
        }
    }

}
