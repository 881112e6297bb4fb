// Stand-in for Minecraft's MerchantOffer.
package net.minecraft.world.item.trading;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public record MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack getResult, int getMaxUses, int getXp, float getPriceMultiplier) {
    public ItemStack getCostA() {
        // Ignores Minecraft's demand and special-price adjustments to the count.
        return baseCostA.itemStack();
    }

    public ItemStack getCostB() {
        return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY);
    }
}
