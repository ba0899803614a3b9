// Stand-in for Minecraft's CreativeModeTabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    private static final ResourceKey<Registry<CreativeModeTab>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("creative_mode_tab"));
    public static final ResourceKey<CreativeModeTab> f_256797_ = ResourceKey.create(REGISTRY, new ResourceLocation("combat"));
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = ResourceKey.create(REGISTRY, new ResourceLocation("tools_and_utilities"));
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = ResourceKey.create(REGISTRY, new ResourceLocation("ingredients"));
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(f_256797_, TOOLS_AND_UTILITIES, INGREDIENTS);
}
