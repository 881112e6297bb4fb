// Stand-in for Minecraft's RegistryFixedCodec.
package net.minecraft.resources;

import com.google.gson.*;
import com.mojang.serialization.*;

import net.minecraft.core.*;

public record RegistryFixedCodec<E>(ResourceKey<? extends Registry<E>> registry) implements Codec<Holder<E>> {
    public static <E> RegistryFixedCodec<E> create(ResourceKey<? extends Registry<E>> registry) {
        return new RegistryFixedCodec<>(registry);
    }

    public JsonElement write(Holder<E> holder, DynamicOps<?> ops) {
        return new JsonPrimitive(holder.unwrapKey().orElseThrow().location().toString());
    }

    public Holder<E> read(JsonElement json, DynamicOps<?> ops) {
        // Throws, for example a ClassCastException for non-registry ops, where the game returns an
        // error result.
        return ((RegistryOps<?>) ops).registries().registryOrThrow(registry).getHolder(ResourceLocation.parse(json.getAsString())).orElseThrow();
    }
}
