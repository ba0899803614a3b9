// Stand-in for Minecraft's DamageTypes.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

public class DamageTypes {
    public static final Registry<DamageType> REGISTRY = new Registry<>();
    public static final ResourceKey<DamageType> GENERIC = register("minecraft:generic");
    public static final ResourceKey<DamageType> MOB_ATTACK = register("minecraft:mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = register("minecraft:player_attack");
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = register("minecraft:out_of_world", DamageTypeTags.f_268490_);

    @SafeVarargs
    public static ResourceKey<DamageType> register(String id, TagKey<DamageType>... tags) {
        ResourceLocation location = new ResourceLocation(id);
        // In this stub msgId is the path, so mob_attack stays mob_attack, while Minecraft's data
        // uses mob.
        REGISTRY.register(location, new DamageType(location.m_135815_()));
        for (TagKey<DamageType> tag : tags) {
            REGISTRY.tag(location, tag);
        }
        return ResourceKey.create(Registries.f_268580_, location);
    }
}
