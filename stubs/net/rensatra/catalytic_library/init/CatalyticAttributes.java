// Stand-in for the Catalytic Library's attributes.
package net.rensatra.catalytic_library.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class CatalyticAttributes {
    private static final ResourceLocation CRIT_DAMAGE_REDUCTION_ID = new ResourceLocation("catalytic_library", "crit_damage_reduction");
    public static final RegistryObject<Attribute> CRIT_DAMAGE_REDUCTION = RegistryObject.create(CRIT_DAMAGE_REDUCTION_ID, ForgeRegistries.ATTRIBUTES);

    static {
        ForgeRegistries.ATTRIBUTES.register(CRIT_DAMAGE_REDUCTION_ID, new Attribute("attribute.name.catalytic_library.crit_damage_reduction", 0.0));
    }
}
