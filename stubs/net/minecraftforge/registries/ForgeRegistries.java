// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public class ForgeRegistries {
    /**
     * Only items, enchantments and attributes exist here, unlike Forge's full set of registries.
     */
    public static final IForgeRegistry<Item> ITEMS = new Registry<>();
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = new Registry<>();
    public static final IForgeRegistry<Attribute> ATTRIBUTES = new Registry<>();

    static {
        Attributes.bootstrap();
    }
}
