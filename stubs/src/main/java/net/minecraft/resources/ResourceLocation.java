// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.*;

public record ResourceLocation(String getNamespace, String getPath) implements Comparable<ResourceLocation> {
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.xmap(ResourceLocation::parse, ResourceLocation::toString);
    public static final StreamCodec<ByteBuf, ResourceLocation> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(ResourceLocation::parse, ResourceLocation::toString);

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    public static ResourceLocation parse(String id) {
        ResourceLocation parsed = tryParse(id);
        if (parsed == null) {
            throw new IllegalArgumentException(id);
        }
        return parsed;
    }

    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        // A leading colon leaves an empty namespace, which fails here, while the game falls back
        // to minecraft.
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new ResourceLocation(namespace, path) : null;
    }

    public ResourceLocation withPath(String path) {
        return new ResourceLocation(getNamespace, path);
    }

    public String toLanguageKey(String type) {
        return type + "." + getNamespace + "." + getPath.replace('/', '.');
    }

    public int compareTo(ResourceLocation other) {
        // Orders by the whole namespace:path string, while the game compares paths first.
        return toString().compareTo(other.toString());
    }

    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
