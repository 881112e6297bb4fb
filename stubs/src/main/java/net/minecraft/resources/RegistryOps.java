// Stand-in for Minecraft 1.21.1's RegistryOps.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.RegistryAccess;

public record RegistryOps<T>(RegistryAccess registries) implements DynamicOps<T> {
}
