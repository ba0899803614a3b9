// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.IForgeRegistry;

public class Registry<T> implements IForgeRegistry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
    private final Map<ResourceLocation, Set<TagKey<T>>> tags = new LinkedHashMap<>();

    @Override
    public void register(ResourceLocation id, T value) {
        if (byId.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        keys.put(value, id);
    }

    /**
     * Tags are attached by hand per id here, while vanilla binds tags from data-pack tag files on
     * reload.
     */
    public void tag(ResourceLocation id, TagKey<T> tag) { tags.computeIfAbsent(id, key -> new HashSet<>()).add(tag); }
    @Override public T getValue(ResourceLocation id) { return byId.get(id); }
    @Override public ResourceLocation getKey(T value) { return keys.get(value); }
    @Override public List<T> getValues() { return List.copyOf(byId.values()); }
    public ResourceLocation m_7981_(T value) { return getKey(value); }

    public Holder<T> m_246971_(ResourceKey<T> key) {
        T value = byId.get(key.location());
        if (value == null) {
            throw new IllegalStateException("Missing key in " + key.registry() + ": " + key.location());
        }
        return new Holder.Reference<>(value, tags.getOrDefault(key.location(), Set.of()));
    }
}
