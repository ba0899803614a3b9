// Stand-in for Armor of Remnants' items.
package net.rensatra.armor_of_remnants;

import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

public class ArmorItems {
    public static final List<ArmorItem> REMNANT_OF_ROSES = List.of(
            new ArmorItem(EquipmentSlot.HEAD, 3, new Item.Properties()), new ArmorItem(EquipmentSlot.CHEST, 8, new Item.Properties()),
            new ArmorItem(EquipmentSlot.LEGS, 6, new Item.Properties()), new ArmorItem(EquipmentSlot.FEET, 3, new Item.Properties()));

    public static boolean isWearingFullRemnantOfRosesSet(LivingEntity entity) {
        return REMNANT_OF_ROSES.stream().allMatch(piece -> entity.m_6844_(piece.m_40402_()).m_41720_() == piece);
    }
}
