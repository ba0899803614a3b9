package net.rensatra.apothic_extras.util.stat_leveling;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public interface IStatLevels {
    int getLevel(ResourceLocation id);                      // Get level for a specific stat type

    void addLevel(ResourceLocation id, int amt);            // Add levels to a stat

    void setLevel(ResourceLocation id, int amt);            // Set a stat to a specific level

    /**
     * Sum of every level in getAll. A player with no stats gives 0, and getAll must not return
     * null.
     */
    default int getTotalLevel() {
        Map<ResourceLocation, Integer> levels = getAll();
        return levels.values().stream().mapToInt(Integer::intValue).sum();
    }

    Map<ResourceLocation, Integer> getAll();
}
