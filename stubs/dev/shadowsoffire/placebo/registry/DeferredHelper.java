// Stand-in for Placebo's DeferredHelper.
package dev.shadowsoffire.placebo.registry;

import java.util.function.Supplier;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Handles enchantments only, while Placebo's DeferredHelper registers entries of many registry
 * types.
 */
public class DeferredHelper {
    private final DeferredRegister<Enchantment> enchantments;

    private DeferredHelper(String modid) {
        enchantments = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, modid);
        enchantments.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    public static DeferredHelper create(String modid) { return new DeferredHelper(modid); }
    public <T extends Enchantment> RegistryObject<T> enchant(String path, Supplier<T> factory) { return enchantments.register(path, factory); }
}
