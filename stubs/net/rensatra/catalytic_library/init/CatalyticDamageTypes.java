// Stand-in for the Catalytic Library's damage types.
package net.rensatra.catalytic_library.init;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public class CatalyticDamageTypes {
    public static final ResourceKey<DamageType> PHALANX_DAMAGE = DamageTypes.register("catalytic_library:phalanx_damage");
    public static final ResourceKey<DamageType> SOUL_FLAME_AURA = DamageTypes.register("catalytic_library:soul_flame_aura");
}
