// Stand-in for Placebo's DynamicHolder.
package dev.shadowsoffire.placebo.reload;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DynamicHolder<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final Function<ResourceLocation, ? extends T> lookup;

    public DynamicHolder(ResourceLocation id, Function<ResourceLocation, ? extends T> lookup) {
        this.id = id;
        this.lookup = lookup;
    }

    public boolean isBound() { return lookup.apply(id) != null; }

    @Override
    public T get() {
        T value = lookup.apply(id);
        if (value == null) {
            throw new NullPointerException("Unbound holder " + id);
        }
        return value;
    }

    public T value() { return get(); }
    @Override public boolean equals(Object other) { return other instanceof DynamicHolder<?> holder && holder.id.equals(id); }
    @Override public int hashCode() { return id.hashCode(); }
}
