// Stand-in for Forge's LazyOptional.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private final Supplier<T> supplier;
    private boolean valid = true;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }
    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }
    public static <T> LazyOptional<T> empty() { return new LazyOptional<>(null); }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }
    public boolean isPresent() { return supplier != null && valid; }
    /**
     * Calls the supplier on every resolve; Forge calls it once and caches the value.
     */
    public Optional<T> resolve() { return isPresent() ? Optional.of(supplier.get()) : Optional.empty(); }
    public void ifPresent(Consumer<? super T> consumer) { resolve().ifPresent(consumer); }
    public void invalidate() { valid = false; }
}
