// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.tags.TagKey;

public interface Holder<T> extends Supplier<T> {
    T value();

    boolean is(TagKey<T> tag);

    @Override default T get() { return value(); }

    record Reference<T>(T value, Set<TagKey<T>> tags) implements Holder<T> {
        @Override public boolean is(TagKey<T> tag) { return tags.contains(tag); }
    }
}
