package cy.jdkdigital.jeistuff.compat;

import net.minecraft.world.entity.npc.VillagerTrades;

import org.jetbrains.annotations.Nullable;

// Mod specific source for trades.
public interface TradeSources {
    // A cheaper listing that stands in for the given one, or null if there is none.
    @Nullable
    VillagerTrades.ItemListing fastListing(VillagerTrades.ItemListing listing);
}
