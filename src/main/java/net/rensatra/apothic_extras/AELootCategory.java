/*
 * Registers two Apotheosis loot categories when the class initializes: horse armor, matched by
 * HorseArmorItem and tied to the chest slot, and horseshoes, matched by the IHorseshoeItem
 * interface and tied to the feet slot.
 */
package net.rensatra.apothic_extras;

import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;

import net.rensatra.catalytic_library.api.IHorseshoeItem;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.ItemStack;

public class AELootCategory {

    public static final LootCategory HORSE_ARMOR = LootCategory.register(
            LootCategory.NONE,                 // parent
            "horse_armor",                     // unique id
            stack -> stack.m_41720_() instanceof HorseArmorItem, // applies()
            new EquipmentSlot[]{EquipmentSlot.CHEST} // equipment slots
    );

    /**
     * Testing against an interface means any item class that implements IHorseshoeItem falls in
     * this category.
     */
    public static final LootCategory HORSE_SHOE = LootCategory.register(
            LootCategory.NONE,
            "horse_shoe",
            stack -> stack.m_41720_() instanceof IHorseshoeItem,
            new EquipmentSlot[]{EquipmentSlot.FEET} // equipment slots
    );
}
