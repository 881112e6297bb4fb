// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.*;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        Holder.Reference<V> holder = new Holder.Reference<>(ResourceKey.create(registry.key, id), value);
        // A repeated id silently replaces the earlier entry, where Minecraft's registries throw on
        // a duplicate key.
        registry.byId.put(id, holder);
        registry.byValue.put(value, holder);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public T get(ResourceLocation id) {
        return getOptional(id).orElse(null);
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return getHolder(id).map(Holder::value);
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value) instanceof Holder.Reference<T> holder ? holder.key().location() : null;
    }

    public Holder<T> wrapAsHolder(T value) {
        return byValue.get(value) instanceof Holder.Reference<T> holder ? holder : Holder.direct(value);
    }

    public Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.xmap(id -> getOptional(id).orElseThrow(() -> new IllegalArgumentException("Unknown " + id)), this::getKey);
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }

    public void bindTag(TagKey<T> tag, List<T> values) {
        tags.put(tag, new HolderSet.Named<>(tag, values.stream().map(this::wrapAsHolder).toList()));
    }

    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return getTag(tag).<Iterable<Holder<T>>>map(named -> named).orElse(List.of());
    }

    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder::value).iterator();
    }
}
