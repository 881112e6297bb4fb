package cy.jdkdigital.jeistuff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import mezz.jei.library.load.PluginLoader;

import net.minecraft.world.item.crafting.RecipeHolder;

import org.junit.jupiter.api.Test;

class JeiStuffTest {
    @Test
    void everyCategoryShowsTheRecipesBuiltFromTheServerAndAReloadReplacesThem() {
        Set<String> shown = TestHost.jei().stream().map(category -> category.uid().getPath()).collect(Collectors.toSet());
        assertEquals(Set.of("mob_loot", "block_loot", "bartering", "villager_trades", "wandering_trader_trades", "firework", "ore", "fluid_interaction"), shown);

        List<String> before = ids();
        TestHost.reload();
        List<String> after = ids();
        assertEquals(before, after);
        assertEquals(after.size(), Set.copyOf(after).size());
        assertTrue(after.contains("jeistuff:loot/mob_loot/test/ghoul/0"));
    }

    private static List<String> ids() {
        return TestHost.CLIENT.getRecipeManager().getRecipes().stream().map(RecipeHolder::id).map(Object::toString).sorted().toList();
    }
}
