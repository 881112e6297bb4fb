// Stand-in for Minecraft 1.21.1's ItemPredicate, with the items part only.
package net.minecraft.advancements.critereon;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.HolderSet;
import net.minecraft.world.item.*;

public record ItemPredicate(Optional<HolderSet<Item>> items) implements Predicate<ItemStack> {
    @Override
    public boolean test(ItemStack stack) {
        return items.isEmpty() || items.get().stream().anyMatch(holder -> stack.is(holder.value()));
    }
}
