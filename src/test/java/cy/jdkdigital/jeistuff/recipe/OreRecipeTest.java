package cy.jdkdigital.jeistuff.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cy.jdkdigital.jeistuff.TestHost;

import java.util.List;

import mezz.jei.library.gui.recipes.RecipeLayout;

import org.junit.jupiter.api.Test;

class OreRecipeTest {
    @Test
    void eachOreShowsItsDropsForEachTool() {
        List<RecipeLayout.Result> ores = TestHost.category("ore").recipes();
        RecipeLayout.Result ruby = ores.getFirst();
        assertEquals(List.of("1 test:ruby_ore"), slot(ruby, "ore").ingredients());
        assertEquals(List.of("item.minecraft.diamond_pickaxe", "fortune 1"), slot(ruby, "tool1").tooltip().subList(0, 2));
        // Fortune raises the expected count; only Silk Touch gives the ore itself.
        assertEquals(List.of("1 test:ruby", "1 test:ruby", "2 test:ruby", "2 test:ruby", "1 test:ruby_ore"), drops(ruby));
        assertEquals(List.of("Chance: 100%"), slot(ruby, "drop4_0").tooltip().subList(1, 2));
        assertEquals(List.of("2 test:raw_tin", "2 test:raw_tin", "3 test:raw_tin", "3 test:raw_tin", "2 test:raw_tin"), drops(ores.get(1)));
    }

    private static List<String> drops(RecipeLayout.Result recipe) {
        return recipe.slots().stream().filter(slot -> slot.name() != null && slot.name().startsWith("drop")).map(slot -> slot.displayed()).toList();
    }

    private static RecipeLayout.Slot slot(RecipeLayout.Result recipe, String name) {
        return recipe.slots().stream().filter(slot -> name.equals(slot.name())).findFirst().orElseThrow();
    }
}
