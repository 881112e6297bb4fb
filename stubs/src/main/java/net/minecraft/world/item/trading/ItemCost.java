// Stand-in for Minecraft's ItemCost.
package net.minecraft.world.item.trading;

import net.minecraft.core.Holder;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;

/**
 * Has no component predicate, unlike Minecraft's ItemCost.
 */
public record ItemCost(Holder<Item> item, int count) {
    public ItemCost(ItemLike item, int count) {
        this(item.asItem().builtInRegistryHolder(), count);
    }

    public ItemStack itemStack() {
        return new ItemStack(item.value(), count);
    }
}
