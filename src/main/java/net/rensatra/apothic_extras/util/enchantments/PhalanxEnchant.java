/*
 * Declares a very rare armor enchantment limited to the four worn armor slots, with a constant 5
 * from m_6586_ and a dark purple name.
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

public class PhalanxEnchant extends Enchantment {
    public PhalanxEnchant() {
        // Unlike Composite Plating and Indomitable, which pass every slot, this one lists only
        // head, chest, legs and feet.
        super(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET});
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return stack.m_41720_() instanceof ArmorItem || stack.m_41720_() instanceof HorseArmorItem;
    }

    @Override
    public int m_6586_() {
        return 5;
    }

    @Override
    public Component m_44700_(int level) {
        // Recolors the inherited name dark purple; the cast assumes super returns a
        // MutableComponent.
        return ((MutableComponent) super.m_44700_(level)).m_130940_(ChatFormatting.DARK_PURPLE);
    }

    @Override
    public boolean m_6591_() {
        return false;
    }
}
