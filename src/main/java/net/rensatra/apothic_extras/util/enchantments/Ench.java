/*
 * Declares the mod's four enchantments as registry objects, each created from R.enchant with an id
 * and a constructor reference.
 */
package net.rensatra.apothic_extras.util.enchantments;

import dev.shadowsoffire.placebo.registry.DeferredHelper;

import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.ApiStatus;

public class Ench {

    public static final DeferredHelper R = DeferredHelper.create("apothic_extras");

    public static final RegistryObject<PhalanxEnchant> PHALANX =
            R.enchant("phalanx", PhalanxEnchant::new);

    public static final RegistryObject<CompositePlatingEnchant> COMPOSITE_PLATING =
            R.enchant("composite_plating", CompositePlatingEnchant::new);

    public static final RegistryObject<CrystalEdgeEnchantment> CRYSTAL_EDGE =
            R.enchant("crystal_edge", CrystalEdgeEnchantment::new);

    public static final RegistryObject<IndomitableEnchantment> INDOMITABLE =
            R.enchant("indomitable", IndomitableEnchantment::new);

    /**
     * Calling this empty method initializes the class, which runs the static field initializers
     * above in declaration order.
     */
    @ApiStatus.Internal
    public static void bootstrap() {}
}
