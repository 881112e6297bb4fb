package cy.jdkdigital.jeistuff;

import static cy.jdkdigital.jeistuff.TestHost.*;
import static mezz.jei.api.recipe.RecipeIngredientRole.*;
import static org.junit.jupiter.api.Assertions.*;

import cy.jdkdigital.jeistuff.compat.Compat;
import java.util.*;
import java.util.stream.Collectors;
import mezz.jei.library.gui.recipes.RecipeLayout.*;
import net.mehvahdjukaar.supplementaries.common.entities.trades.RandomAdventurerMapListing;
import net.minecraft.world.item.*;
import net.neoforged.fml.ModList;
import org.junit.jupiter.api.Test;

/** Each job through the mod's own code, as the game and JEI join it. */
class JeiStuffTest {
    @Test
    void everyJobHasACategoryAndASecondReloadMakesNoDuplicates() {
        assertEquals("[mob_loot, block_loot, bartering, villager_trades, wandering_trader_trades, firework, ore, fluid_interaction]",
            jei().stream().map(shown -> shown.uid().getPath()).toList().toString());
        List<String> before = ids();
        reload();
        assertEquals(before, ids());
        assertEquals(before.size(), Set.copyOf(before).size());
    }

    @Test
    void lootShowsTablesWithModifiersAndSpeciesAndPagesBartering() {
        Result ghoul = recipes("mob_loot").get(0), eevee = recipes("mob_loot").get(1), page = recipes("bartering").get(1);
        assertEquals("2 test:flesh | item.test.flesh, Chance: 100%", slot(ghoul, "drop0"));
        assertEquals("1 test:ruby | item.test.ruby, Chance: 100%", slot(ghoul, "drop1"));
        assertEquals("1 test:flesh | item.test.flesh, Chance: 25%", slot(eevee, "drop1"));
        assertEquals("Piglin Bartering (2/2)", page.text().get(0));
        assertEquals("1 test:trinket_27", shown(page, OUTPUT));
        assertEquals(28, page.slots().stream().filter(slot -> !slot.visible()).mapToInt(slot -> slot.ingredients().size()).sum());
    }

    @Test
    void tradesShowALevelPerRowAndAFocusKeepsTheMatchingRows() {
        Result scholar = recipes("villager_trades").get(0), trader = recipes("wandering_trader_trades").get(0);
        assertEquals("[entity.minecraft.villager.test.scholar, merchant.level.1, merchant.level.2]", scholar.text().toString());
        Result focused = recipes("villager_trades", new ItemStack(Items.BOOK)).get(0);
        assertEquals("[entity.minecraft.villager.test.scholar, merchant.level.2]", focused.text().toString());
        assertEquals("1 test:ruby, 1 minecraft:book | item.minecraft.book", slot(focused, "result_2"));
        // Wandrous' and Supplementaries' map listings, as plain named maps; with Quark's quill option the real listing is kept.
        assertEquals("[entity.minecraft.wandering_trader, Common, Rare]", trader.text().toString());
        assertEquals("7 minecraft:emerald | item.minecraft.emerald", slot(trader, "cost_a_1"));
        assertEquals("1 minecraft:filled_map | filled_map.tower", slot(trader, "result_1"));
        assertEquals("1 minecraft:filled_map | filled_map.adventure", slot(trader, "result_2"));
        ModList.of("jeistuff", "supplementaries", "quark");
        try {
            assertNull(Compat.fastListing(new RandomAdventurerMapListing(Items.EMERALD, 8, 12, Optional.empty(), 6, 0.2F)));
        } finally {
            ModList.of("jeistuff", "cobblemon", "supplementaries", "wandrous");
        }
    }

    @Test
    void fluidInteractionsAreProbedAndShownWithTheirFluidsBlocksAndBuckets() {
        List<Result> recipes = recipes("fluid_interaction");
        // Lava with water and water with lava make one obsidian; the interactions that throw or write nothing are left out.
        assertEquals("1 minecraft:obsidian, 1 minecraft:cobblestone, 1 minecraft:basalt", recipes.stream().map(recipe -> shown(recipe, OUTPUT)).collect(Collectors.joining(", ")));
        assertEquals("1000 minecraft:lava | block.minecraft.lava, Flowing only", slot(recipes.get(1), "source"));
        assertEquals("1000 minecraft:water | block.minecraft.water, Source or flowing", slot(recipes.get(1), "neighbour"));
        assertEquals("1000 minecraft:lava | block.minecraft.lava, Source or flowing", slot(recipes.get(2), "source"));
        assertEquals("[1 minecraft:lava_bucket, 1 minecraft:water_bucket]", recipes.get(1).slots().stream().filter(slot -> !slot.visible()).findFirst().orElseThrow().ingredients().toString());
        assertEquals("1 minecraft:soul_soil | block.minecraft.soul_soil, Underneath", slot(recipes.get(2), "below"));
    }

    @Test
    void oresShowTheirDropsForEachToolFromNoneToFortuneThreeAndSilkTouch() {
        Result ruby = recipes("ore").get(0);
        assertEquals("1 minecraft:diamond_pickaxe | item.minecraft.diamond_pickaxe, fortune 1", slot(ruby, "tool1"));
        assertEquals("1 test:ruby, 1 test:ruby, 2 test:ruby, 2 test:ruby, 1 test:ruby_ore", shown(ruby, OUTPUT));
        // Tin ore: a uniform bonus on raw tin and a binomial one on nuggets.
        assertEquals("2 test:raw_tin, 3 test:tin_nugget, 2 test:raw_tin, 3 test:tin_nugget, 3 test:raw_tin, 4 test:tin_nugget, 3 test:raw_tin, 4 test:tin_nugget, 2 test:raw_tin, "
            + "3 test:tin_nugget", shown(recipes("ore").get(1), OUTPUT));
    }

    @Test
    void fireworksShowARocketForEachFlightAndAStarForEachShapeAndEffect() {
        List<Result> recipes = recipes("firework");
        assertEquals("Flight Duration: 1, Flight Duration: 2, Flight Duration: 3, shape.large_ball, shape.star, shape.creeper, shape.burst, trail, flicker",
            recipes.stream().map(recipe -> recipe.text().get(0).replace("item.minecraft.firework_star.", "")).collect(Collectors.joining(", ")));
        assertEquals("1 minecraft:paper, 1 minecraft:gunpowder, 1 minecraft:gunpowder, 1 minecraft:gunpowder", shown(recipes.get(2), INPUT));
        assertEquals(7, recipes.get(5).slots().get(1).ingredients().size());
    }

    private static List<String> ids() {
        return CLIENT.getRecipeManager().getRecipes().stream().map(holder -> holder.id().toString()).sorted().toList();
    }
}
