// Stand-in for Minecraft's DamageTypeTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_268490_ = new TagKey<>(Registries.f_268580_, new ResourceLocation("bypasses_armor"));
}
