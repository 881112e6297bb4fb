// Stand-in for Supplementaries' RandomAdventurerMapListing.
package net.mehvahdjukaar.supplementaries.common.entities.trades;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.*;

public record RandomAdventurerMapListing(Item emerald, int priceMin, int priceMax, Optional<ItemCost> priceSecondary, int maxTrades, float priceMult)
        implements VillagerTrades.ItemListing {
    // No world is searched; the map only names its target.
    public MerchantOffer getOffer(Entity trader, RandomSource random) {
        ItemStack map = new ItemStack(Items.FILLED_MAP);
        map.set(DataComponents.ITEM_NAME, Component.translatable("filled_map.supplementaries.adventurer"));
        return new MerchantOffer(new ItemCost(emerald, priceMin + random.nextInt(Math.max(1, priceMax - priceMin + 1))), priceSecondary, map, maxTrades, 5, priceMult);
    }
}
