// Stand-in for Cobblemon's ItemDropEntry.
package com.cobblemon.mod.common.api.drop;

import kotlin.ranges.IntRange;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.resources.ResourceLocation;

public record ItemDropEntry(float getPercentage, int getQuantity, IntRange getQuantityRange, int getMaxSelectableTimes, ResourceLocation getItem,
                            DataComponentMap getComponents) implements DropEntry {
}
