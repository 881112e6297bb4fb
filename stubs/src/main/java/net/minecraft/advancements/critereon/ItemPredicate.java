// Stand-in for Minecraft's ItemPredicate.
package net.minecraft.advancements.critereon;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;

public record ItemPredicate(Optional<HolderSet<Item>> items, Optional<Holder<Enchantment>> enchantment) implements Predicate<ItemStack> {
    public boolean test(ItemStack stack) {
        // Only items and one enchantment at any level are checked; Minecraft's predicate also
        // tests count, components and level ranges.
        return items.map(set -> set.stream().anyMatch(holder -> stack.is(holder.value()))).orElse(true)
                && enchantment.map(required -> EnchantmentHelper.getItemEnchantmentLevel(required, stack) > 0).orElse(true);
    }
}
