// Stand-in for Forge's IForgeRegistry.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    void register(ResourceLocation id, T value);

    T getValue(ResourceLocation id);

    ResourceLocation getKey(T value);

    /**
     * Forge's getValues returns a Collection, not a List.
     */
    List<T> getValues();
}
