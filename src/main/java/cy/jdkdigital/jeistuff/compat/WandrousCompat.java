package cy.jdkdigital.jeistuff.compat;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.*;

import org.jetbrains.annotations.Nullable;

/**
 * Gives Wandrous map listings a quick offer for display.
 */
final class WandrousCompat implements TradeSources {
    // Price multiplier of the game's own treasure map trades.
    private static final float PRICE_MULTIPLIER = 0.2F;

    @Override
    @Nullable
    public VillagerTrades.ItemListing fastListing(VillagerTrades.ItemListing listing) {
        // Sells a plain named map at the listing's price instead of searching for the structure.
        if (listing instanceof MapListingValues map) {
            return (trader, random) -> {
                ItemStack stack = new ItemStack(Items.FILLED_MAP);
                // The map carries only a name, taken from the listing's translation key.
                stack.set(DataComponents.ITEM_NAME, Component.translatable(map.jeistuff$displayName()));
                // The price, uses and experience come from the listing.
                return new MerchantOffer(new ItemCost(Items.EMERALD, map.jeistuff$emeraldCost()), Optional.empty(), stack, map.jeistuff$maxUses(), map.jeistuff$villagerXp(), PRICE_MULTIPLIER);
            };
        }
        return null;
    }
}
