// Stand-in for Minecraft's HorseArmorItem.
package net.minecraft.world.item;

public class HorseArmorItem extends Item {
    public HorseArmorItem(Properties properties) { super(properties); }
}
