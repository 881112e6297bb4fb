// Stand-in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    // Set by DeferredRegister on registration.
    T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    /**
     * Gives null before registration, where NeoForge's holder throws.
     */
    public T value() {
        return value;
    }

    public T get() {
        return value;
    }

    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }
}
