/*
 * In-memory map from attribute id to stat level that backs the STAT_LEVELS capability.
 */
package net.rensatra.apothic_extras.util.stat_leveling;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class StatLevels implements IStatLevels {
    private final Map<ResourceLocation, Integer> levels = new HashMap<>();

    @Override
    public int getLevel(ResourceLocation attribute) {
        // Attributes that were never leveled read as 0.
        return levels.getOrDefault(attribute, 0);
    }

    @Override
    public void addLevel(ResourceLocation attribute, int amount) {
        levels.put(attribute, getLevel(attribute) + amount);
    }

    @Override
    public Map<ResourceLocation, Integer> getAll() {
        // Returns the live map, not a copy, so writes through it change this holder's levels;
        // SyncStatLevelsPacket makes its own copy.
        return this.levels;
    }

    @Override
    public void setLevel(ResourceLocation attribute, int level) {
        levels.put(attribute, level);
    }
}
