/*
 * Converts StatLevels to and from NBT as a nested "Levels" compound whose keys are attribute id
 * strings and whose values are int levels.
 */
package net.rensatra.apothic_extras.util.stat_leveling;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class StatLevelsStorage {

    public static CompoundTag save(StatLevels data) {
        CompoundTag tag = new CompoundTag();
        CompoundTag map = new CompoundTag();
        data.getAll().forEach((attr, level) -> map.m_128405_(attr.toString(), level));
        tag.m_128365_("Levels", map);
        return tag;
    }

    /**
     * Loading merges into data with setLevel and does not remove entries that are missing from the
     * tag.
     */
    public static void load(StatLevels data, CompoundTag tag) {
        CompoundTag map = tag.m_128469_("Levels");
        for (String key : map.m_128431_()) {
            ResourceLocation attr = new ResourceLocation(key);
            int level = map.m_128451_(key);
            data.setLevel(attr, level);
        }
    }
}
