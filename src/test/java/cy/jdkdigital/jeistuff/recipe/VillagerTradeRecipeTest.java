package cy.jdkdigital.jeistuff.recipe;

import static org.junit.jupiter.api.Assertions.*;

import cy.jdkdigital.jeistuff.TestHost;
import cy.jdkdigital.jeistuff.compat.Compat;

import com.hakimen.wandrous.common.events.VillagerTradesEvent;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.gui.recipes.RecipeLayout;
import mezz.jei.library.load.PluginLoader;

import net.mehvahdjukaar.supplementaries.common.entities.trades.RandomAdventurerMapListing;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;

class VillagerTradeRecipeTest {
    @Test
    void eachTraderShowsItsLevelsAsRowsAndAFocusKeepsTheMatchingRows() {
        RecipeLayout.Result scholar = TestHost.category("villager_trades").recipes().getFirst();
        assertEquals(List.of("entity.minecraft.villager.test.scholar", "merchant.level.1", "merchant.level.2"), scholar.text());
        assertEquals(List.of("1 test:desk"), slot(scholar, "poi").ingredients());
        assertEquals(List.of("2 test:ruby"), slot(scholar, "cost_a_1").ingredients());
        assertEquals(List.of("2 test:flesh", "2 minecraft:emerald"), slot(scholar, "cost_a_2").ingredients());
        assertEquals(2, scholar.extras().size());

        PluginLoader.Category focused = new PluginLoader(List.of(new cy.jdkdigital.jeistuff.jei.JeiPlugin())).show(RecipeIngredientRole.OUTPUT, new ItemStack(Items.BOOK)).stream()
            .filter(category -> category.uid().getPath().equals("villager_trades")).findFirst().orElseThrow();
        RecipeLayout.Result filtered = focused.recipes().getFirst();
        assertEquals(List.of("entity.minecraft.villager.test.scholar", "merchant.level.2"), filtered.text());
        assertEquals("1 minecraft:book", slot(filtered, "result_2").displayed());

        RecipeLayout.Result trader = TestHost.category("wandering_trader_trades").recipes().getFirst();
        assertEquals(List.of("entity.minecraft.wandering_trader", "Common", "Rare"), trader.text());
        assertEquals(List.of("7 minecraft:emerald"), slot(trader, "cost_a_1").ingredients());
    }

    @Test
    void mapListingsAreSoldAsPlainNamedMaps() {
        RandomSource random = RandomSource.create(1);
        RandomAdventurerMapListing adventure = new RandomAdventurerMapListing(Items.EMERALD, 8, 12, Optional.empty(), 6, 0.2F);
        for (int i = 0; i < 50; i++) {
            MerchantOffer offer = Compat.fastListing(adventure).getOffer(null, random);
            assertTrue(offer.getCostA().getCount() >= 8 && offer.getCostA().getCount() <= 12);
            assertEquals(6, offer.getMaxUses());
            assertEquals(12, offer.getXp());
            assertEquals("filled_map.adventure", offer.getResult().get(DataComponents.ITEM_NAME).getString());
        }

        MerchantOffer tower = Compat.fastListing(new VillagerTradesEvent.TreasureMapForEmeralds(7, "filled_map.tower", 3, 10)).getOffer(null, random);
        assertEquals(7, tower.getCostA().getCount());
        assertEquals(3, tower.getMaxUses());
        assertEquals(10, tower.getXp());
        assertEquals("filled_map.tower", tower.getResult().get(DataComponents.ITEM_NAME).getString());
        assertNull(Compat.fastListing((trader, source) -> null));

        // With Quark's quill option the real listing is kept.
        ModList.of("jeistuff", "cobblemon", "supplementaries", "wandrous", "quark");
        try {
            assertNull(Compat.fastListing(adventure));
        } finally {
            ModList.of("jeistuff", "cobblemon", "supplementaries", "wandrous");
        }
    }

    private static RecipeLayout.Slot slot(RecipeLayout.Result recipe, String name) {
        return recipe.slots().stream().filter(slot -> name.equals(slot.name())).findFirst().orElseThrow();
    }
}
