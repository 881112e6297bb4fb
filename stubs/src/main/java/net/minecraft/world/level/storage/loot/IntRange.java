// Stand-in for Minecraft's IntRange.
package net.minecraft.world.level.storage.loot;

import java.util.Optional;

import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public record IntRange(Optional<NumberProvider> min, Optional<NumberProvider> max) {
    public int clamp(LootContext context, int value) {
        int clamped = min.isPresent() ? Math.max(value, min.get().getInt(context)) : value;
        return max.isPresent() ? Math.min(clamped, max.get().getInt(context)) : clamped;
    }
}
