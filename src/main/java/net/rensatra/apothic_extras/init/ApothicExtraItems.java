/*
 * Declares the deferred item register for the apothic_extras namespace with two entries, a stat
 * vessel and a diamond horseshoe. Each supplier builds its item only when the register fires, so
 * neither RegistryObject resolves before ITEMS has been registered.
 */
package net.rensatra.apothic_extras.init;

import net.rensatra.apothic_extras.items.DiamondHorseshoeItem;
import net.rensatra.apothic_extras.util.StatVesselItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ApothicExtraItems {


    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "apothic_extras");

    /**
     * Vessels get 64 and Rarity.UNCOMMON here, and the horseshoe below gets 1 and Rarity.COMMON.
     */
    public static final RegistryObject<Item> STAT_VESSEL = ApothicExtraItems.ITEMS.register("stat_vessel", () -> new StatVesselItem(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> DIAMOND_HORSESHOE = ApothicExtraItems.ITEMS.register("diamond_horseshoe", () -> new DiamondHorseshoeItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON)));

}
