// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Attributes {
    public static final Attribute f_22276_ = register("generic.max_health", 20.0);
    public static final Attribute f_22279_ = register("generic.movement_speed", 0.7);
    public static final Attribute f_22281_ = register("generic.attack_damage", 2.0);
    public static final Attribute f_22284_ = register("generic.armor", 0.0);
    public static final Attribute f_22285_ = register("generic.armor_toughness", 0.0);
    public static final Attribute f_22288_ = register("horse.jump_strength", 0.7);

    public static void bootstrap() {
    }

    private static Attribute register(String id, double defaultValue) {
        // Values are never clamped here, unlike Minecraft's ranged attributes.
        Attribute attribute = new Attribute("attribute.name." + id, defaultValue);
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation(id), attribute);
        return attribute;
    }
}
