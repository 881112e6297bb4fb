// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

import java.util.List;

import net.minecraft.resources.*;

public record RegistryAccess(List<Registry<?>> registries) implements HolderLookup.Provider {
    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        // A missing registry throws NoSuchElementException here, where Minecraft's throws
        // IllegalStateException.
        return (Registry<T>) registries.stream().filter(registry -> registry.key().equals(key)).findFirst().orElseThrow();
    }

    public <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) {
        return new RegistryOps<>(this);
    }
}
