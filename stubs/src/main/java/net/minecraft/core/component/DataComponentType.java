// Stand-in for Minecraft 1.21.1's DataComponentType.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public record DataComponentType<T>(Codec<T> codec) {
}
