// Stand-in for Cobblemon's ItemDropEntry (Kotlin properties as Java sees them).
package com.cobblemon.mod.common.api.drop;

import kotlin.ranges.IntRange;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class ItemDropEntry implements DropEntry {
    private final float percentage;
    private final int quantity;
    @Nullable
    private final IntRange quantityRange;
    private final int maxSelectableTimes;
    private final ResourceLocation item;
    @Nullable
    private final DataComponentMap components;

    public ItemDropEntry(float percentage, int quantity, @Nullable IntRange quantityRange, int maxSelectableTimes, ResourceLocation item,
                         @Nullable DataComponentMap components) {
        this.percentage = percentage;
        this.quantity = quantity;
        this.quantityRange = quantityRange;
        this.maxSelectableTimes = maxSelectableTimes;
        this.item = item;
        this.components = components;
    }

    @Override
    public float getPercentage() {
        return percentage;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Nullable
    public IntRange getQuantityRange() {
        return quantityRange;
    }

    @Override
    public int getMaxSelectableTimes() {
        return maxSelectableTimes;
    }

    public ResourceLocation getItem() {
        return item;
    }

    @Nullable
    public DataComponentMap getComponents() {
        return components;
    }
}
