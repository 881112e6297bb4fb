// Stand-in for Wandrous' VillagerTradesEvent.
package com.hakimen.wandrous.common.events;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.*;

public final class VillagerTradesEvent {
    private VillagerTradesEvent() {
    }

    public static class TreasureMapForEmeralds implements VillagerTrades.ItemListing {
        private final int emeraldCost;
        private final String displayName;
        private final int maxUses;
        private final int villagerXp;

        public TreasureMapForEmeralds(int emeraldCost, String displayName, int maxUses, int villagerXp) {
            this.emeraldCost = emeraldCost;
            this.displayName = displayName;
            this.maxUses = maxUses;
            this.villagerXp = villagerXp;
        }

        // No world is searched; the map only names its target.
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            ItemStack map = new ItemStack(Items.FILLED_MAP);
            map.set(DataComponents.ITEM_NAME, Component.translatable(displayName));
            return new MerchantOffer(new ItemCost(Items.EMERALD, emeraldCost), Optional.empty(), map, maxUses, villagerXp, 0.2F);
        }
    }
}
