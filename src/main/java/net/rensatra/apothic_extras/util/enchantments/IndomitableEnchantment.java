/*
 * Declares a very rare armor enchantment for every equipment slot. It has a constant 10 from
 * m_6586_, costs that rise by level, a dark purple display name and fixed boolean flags.
 */
package net.rensatra.apothic_extras.util.enchantments;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class IndomitableEnchantment extends Enchantment {
    public IndomitableEnchantment() {
        super(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, EquipmentSlot.values());
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Same eligibility as the other armor enchantments: player armor or horse armor.
        return stack.m_41720_() instanceof ArmorItem || stack.m_41720_() instanceof HorseArmorItem;
    }

    @Override
    public int m_6586_() {
        return 10; // max enchantment level
    }

    @Override
    public int m_6183_(int level) {
        // Cost rises by 10 per level from 60: level 1 gives 60, level 5 gives 100 and level 10
        // gives 150, all below the fixed 200 returned by m_6175_.
        return 60 + (level - 1) * 10; // minimum cost per level
    }

    @Override
    public int m_6175_(int level) {
        return 200; // maximum cost
    }

    @Override
    public Component m_44700_(int level) {
        // Recolors the inherited name component dark purple; the cast relies on super returning a
        // MutableComponent.
        return ((MutableComponent) super.m_44700_(level)).m_130940_(ChatFormatting.DARK_PURPLE);
    }

    @Override
    public boolean m_6591_() {
        return false;
    }

    @Override
    public boolean m_6592_() {
        return true;
    }
}
