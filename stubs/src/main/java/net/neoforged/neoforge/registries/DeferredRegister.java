// Stand-in for NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.neoforged.bus.api.IEventBus;

/**
 * Queues registrations for the vanilla registries; unlike NeoForge, which throws
 * IllegalArgumentException, it accepts a repeated name.
 */
public record DeferredRegister<T>(ResourceKey<? extends Registry<T>> registryKey, String namespace, List<Runnable> entries) {
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace, new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceKey.create(registryKey, id));
        entries.add(() -> holder.value = Registry.register((Registry<T>) BuiltInRegistries.REGISTRY.get(registryKey.location()), id, supplier.get()));
        return holder;
    }

    // No RegisterEvent here, so the entries register at once.
    public void register(IEventBus bus) {
        entries.forEach(Runnable::run);
    }
}
