// Stand-in for Apotheosis's AffixHelper.
package dev.shadowsoffire.apotheosis.adventure.affix;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class AffixHelper {
    public static Map<DynamicHolder<? extends Affix>, AffixInstance> getAffixes(ItemStack stack) {
        Map<DynamicHolder<? extends Affix>, AffixInstance> found = new HashMap<>();
        if (stack.m_41782_() && stack.m_41783_().m_128441_("affix_data")) {
            CompoundTag data = stack.m_41783_().m_128469_("affix_data");
            DynamicHolder<LootRarity> rarity = new DynamicHolder<>(new ResourceLocation(data.m_128461_("rarity")), LootRarity::byId);
            CompoundTag affixes = data.m_128469_("affixes");
            for (String key : affixes.m_128431_()) {
                DynamicHolder<Affix> affix = AffixRegistry.INSTANCE.holder(new ResourceLocation(key));
                if (affix.isBound()) {
                    found.put(affix, new AffixInstance(affix, stack, rarity, affixes.getFloat(key)));
                }
            }
        }
        return found;
    }

    public static void setAffix(ItemStack stack, ResourceLocation affix, LootRarity rarity, float level) {
        CompoundTag data = stack.m_41784_().m_128469_("affix_data");
        CompoundTag affixes = data.m_128469_("affixes");
        affixes.putFloat(affix.toString(), level);
        data.m_128365_("affixes", affixes);
        data.putString("rarity", rarity.getId().toString());
        stack.m_41784_().m_128365_("affix_data", data);
    }
}
