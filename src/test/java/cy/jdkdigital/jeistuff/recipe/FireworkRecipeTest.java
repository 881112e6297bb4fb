package cy.jdkdigital.jeistuff.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cy.jdkdigital.jeistuff.TestHost;

import java.util.List;

import mezz.jei.library.gui.recipes.RecipeLayout;

import org.junit.jupiter.api.Test;

class FireworkRecipeTest {
    @Test
    void rocketsForEachFlightAndStarsForEachShapeAndEffect() {
        List<RecipeLayout.Result> recipes = TestHost.category("firework").recipes();
        assertEquals(List.of("Flight Duration: 1", "Flight Duration: 2", "Flight Duration: 3", "item.minecraft.firework_star.shape.large_ball",
            "item.minecraft.firework_star.shape.star", "item.minecraft.firework_star.shape.creeper", "item.minecraft.firework_star.shape.burst",
            "item.minecraft.firework_star.trail", "item.minecraft.firework_star.flicker"), recipes.stream().map(recipe -> recipe.text().getFirst()).toList());
        RecipeLayout.Result longest = recipes.get(2);
        assertEquals(List.of("1 minecraft:paper", "1 minecraft:gunpowder", "1 minecraft:gunpowder", "1 minecraft:gunpowder", "3 minecraft:firework_rocket"),
            longest.slots().stream().map(RecipeLayout.Slot::displayed).toList());
        assertEquals(7, recipes.get(5).slots().get(1).ingredients().size());
    }
}
