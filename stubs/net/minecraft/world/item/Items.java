// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new ArmorItem(EquipmentSlot.CHEST, 6, new Item.Properties()));
    public static final Item IRON_BOOTS = register("iron_boots", new ArmorItem(EquipmentSlot.FEET, 2, new Item.Properties()));
    public static final Item IRON_HORSE_ARMOR = register("iron_horse_armor", new HorseArmorItem(new Item.Properties()));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(new Item.Properties()));
    /**
     * A plain Item here; Minecraft uses a shield item class.
     */
    public static final Item SHIELD = register("shield", new Item(new Item.Properties()));

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }
}
