/*
 * Default methods make a recipe that never matches, fits no grid and yields empty stacks.
 * JeiStuff.addRecipes tells its own recipes apart by this interface and drops them before each
 * rebuild.
 */
package cy.jdkdigital.jeistuff.recipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;

/** A recipe that is only there to be shown in JEI: nothing can craft it. */
public interface DisplayRecipe extends Recipe<RecipeInput> {
    @Override
    default boolean matches(RecipeInput input, Level level) {
        return false;
    }

    @Override
    default ItemStack assemble(RecipeInput input, HolderLookup.Provider registries) {
        return ItemStack.EMPTY;
    }

    @Override
    default boolean canCraftInDimensions(int width, int height) {
        return false;
    }

    @Override
    default ItemStack getResultItem(HolderLookup.Provider registries) {
        return ItemStack.EMPTY;
    }

    /**
     * Returning true keeps these recipes out of the recipe book, which lists only non-special
     * recipes.
     */
    @Override
    default boolean isSpecial() {
        return true;
    }
}
