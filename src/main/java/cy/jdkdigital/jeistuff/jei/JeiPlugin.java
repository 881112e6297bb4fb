package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.client.ClientRecipeCache;
import cy.jdkdigital.jeistuff.loot.LootCategories;
import cy.jdkdigital.jeistuff.recipe.FireworkRecipe;
import cy.jdkdigital.jeistuff.recipe.LootRecipe;
import cy.jdkdigital.jeistuff.recipe.VillagerTradeRecipe;
import cy.jdkdigital.jeistuff.trade.TradeCategories;

import java.util.List;

import javax.annotation.Nonnull;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * Registers this mod's categories, recipes and catalysts with JEI.
 */
@mezz.jei.api.JeiPlugin
public class JeiPlugin implements IModPlugin
{
    private static final ResourceLocation pluginId = ResourceLocation.fromNamespaceAndPath("jeistuff", "jeistuff");

    @Nonnull
    @Override
    public ResourceLocation getPluginUid() {
        return pluginId;
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // A gold ingot is the catalyst of the bartering category, so looking up gold lists the
        // bartering loot.
        registration.addRecipeCatalyst(new ItemStack(Items.GOLD_INGOT), LootCategory.recipeType(LootCategories.BARTERING));
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IJeiHelpers jeiHelpers = registration.getJeiHelpers();
        IGuiHelper guiHelper = jeiHelpers.getGuiHelper();

        // One category per loot and trade entry. Recipe types come from the entry id, so the types
        // registered here must match those used in registerRecipes.
        for (LootCategories.Entry entry : LootCategories.ALL) {
            registration.addRecipeCategories(new LootCategory(jeiHelpers, entry));
        }

        for (TradeCategories.Entry entry : TradeCategories.ALL) {
            registration.addRecipeCategories(new TradeCategory(jeiHelpers, entry));
        }

        registration.addRecipeCategories(new FireworkCategory(guiHelper));

        registration.addRecipeCategories(new OreCategory(jeiHelpers));
        registration.addRecipeCategories(new FluidInteractionCategory(jeiHelpers));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        for (LootCategories.Entry entry : LootCategories.ALL) {
            List<RecipeHolder<LootRecipe>> recipes = ClientRecipeCache.getLootRecipes(entry.id());
            // Loot categories with no cached recipes get no recipes.
            if (!recipes.isEmpty()) {
                registration.addRecipes(LootCategory.recipeType(entry), recipes);
            }
        }

        registration.addRecipes(FireworkCategory.TYPE, FireworkRecipe.all());

        registration.addRecipes(OreCategory.TYPE, ClientRecipeCache.getOreRecipes());

        registration.addRecipes(FluidInteractionCategory.TYPE, ClientRecipeCache.getFluidInteractionRecipes());

        for (TradeCategories.Entry entry : TradeCategories.ALL) {
            // Trades are split by their category id. A trade whose id matches no entry is never
            // registered.
            List<RecipeHolder<VillagerTradeRecipe>> trades = ClientRecipeCache.getTradeRecipes().stream()
                .filter(holder -> holder.value().category.equals(entry.id()))
                .toList();
            if (!trades.isEmpty()) {
                registration.addRecipes(TradeCategory.recipeType(entry), trades);
            }
        }
    }
}
