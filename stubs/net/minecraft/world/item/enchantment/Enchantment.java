// Stand-in for Minecraft's Enchantment.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantment {
    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
    }

    public int m_6586_() { return 1; }
    public int m_6183_(int level) { return 1 + level * 10; }
    public int m_6175_(int level) { return m_6183_(level) + 5; }
    public boolean m_6591_() { return false; }
    public boolean m_6592_() { return true; }
    /**
     * Always true here, whereas Forge by default checks the stack against the enchantment's
     * category.
     */
    public boolean canApplyAtEnchantingTable(ItemStack stack) { return true; }

    /**
     * No colour is applied here; Minecraft makes the name grey, or red for curses.
     */
    public Component m_44700_(int level) {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(this);
        MutableComponent name = Component.m_237115_("enchantment." + id.m_135827_() + "." + id.m_135815_());
        if (level != 1 || m_6586_() != 1) {
            name.m_7220_(Component.m_237113_(" ")).m_7220_(Component.m_237115_("enchantment.level." + level));
        }
        return name;
    }

    public enum Rarity {
        COMMON, UNCOMMON, RARE, VERY_RARE
    }
}
