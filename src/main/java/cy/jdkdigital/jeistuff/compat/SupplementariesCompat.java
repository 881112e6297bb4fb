package cy.jdkdigital.jeistuff.compat;

import net.mehvahdjukaar.supplementaries.common.entities.trades.RandomAdventurerMapListing;
import net.mehvahdjukaar.supplementaries.configs.CommonConfigs;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

final class SupplementariesCompat implements TradeSources {
    // Name given to the map the stand in sells.
    private static final String MAP_NAME = "filled_map.adventure";

    // Villager XP shared out over all uses of the trade.
    private static final float XP_BUDGET = 72;

    // With Quark loaded and the quill option on, the real listing is used.
    private static boolean quill() {
        // A null config value counts as off.
        return ModList.get().isLoaded("quark")
                && Boolean.TRUE.equals(CommonConfigs.Tweaks.QUARK_QUILL.get());
    }

    @Override
    @Nullable
    public VillagerTrades.ItemListing fastListing(VillagerTrades.ItemListing listing) {
        // Sells a plain named map at the listing's price instead of building a real adventure map.
        if (listing instanceof RandomAdventurerMapListing maps && !quill()) {
            // At least one use, so the XP division below never divides by zero.
            int uses = Math.max(1, maps.maxTrades());
            // The price range is inclusive. nextInt needs a bound of at least 1, so an inverted
            // range always gives priceMin.
            int spread = Math.max(1, maps.priceMax() - maps.priceMin() + 1);
            // The price is rolled again for each offer, and each offer gets a new map stack.
            return (trader, random) -> {
                ItemStack map = new ItemStack(Items.FILLED_MAP);
                map.set(DataComponents.ITEM_NAME, Component.translatable(MAP_NAME));
                return new MerchantOffer(
                        new ItemCost(maps.emerald(), random.nextInt(spread) + maps.priceMin()),
                        maps.priceSecondary(),
                        map,
                        uses,
                        (int) (XP_BUDGET / uses),
                        maps.priceMult()
                );
            };
        }
        return null;
    }
}
