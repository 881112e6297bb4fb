/*
 * Hands the JEI side the mod's recipes by type. Each type is read from the client level's recipe
 * manager on first use, and the list is kept until invalidate, which JeiStuff runs when the
 * client's recipes update. Loot recipes are further split by category on demand.
 */
package cy.jdkdigital.jeistuff.client;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.recipe.*;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.*;

/** The mod's recipes as the server sent them to this client, read once from the client level's recipe manager. */
public final class ClientRecipeCache {
    private static final Map<RecipeType<?>, List<? extends RecipeHolder<?>>> BY_TYPE = new HashMap<>();
    private static final Map<ResourceLocation, List<RecipeHolder<LootRecipe>>> LOOT = new HashMap<>();

    private ClientRecipeCache() {
    }

    /** Forgets the recipes, for when the client's recipes are replaced. */
    public static void invalidate() {
        BY_TYPE.clear();
        LOOT.clear();
    }

    public static List<RecipeHolder<LootRecipe>> getLootRecipes(ResourceLocation category) {
        // Filters the cached loot list by category. If no level is loaded, the empty result is
        // cached under that category until the next invalidate.
        return LOOT.computeIfAbsent(category, key -> get(JeiStuff.LOOT_TYPE.get()).stream().filter(holder -> holder.value().category.equals(key)).toList());
    }

    public static List<RecipeHolder<VillagerTradeRecipe>> getTradeRecipes() {
        return get(JeiStuff.TRADE_TYPE.get());
    }

    public static List<RecipeHolder<FluidInteractionRecipe>> getFluidInteractionRecipes() {
        return get(JeiStuff.FLUID_INTERACTION_TYPE.get());
    }

    public static List<RecipeHolder<OreRecipe>> getOreRecipes() {
        return get(JeiStuff.ORE_TYPE.get());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Recipe<?>> List<RecipeHolder<T>> get(RecipeType<T> type) {
        Minecraft minecraft = Minecraft.getInstance();
        // Without a level nothing is stored in BY_TYPE, so a later call tries again.
        if (minecraft.level == null) {
            return List.of();
        }
        // The cast holds because each key only ever maps to getAllRecipesFor of that same type.
        return (List<RecipeHolder<T>>) BY_TYPE.computeIfAbsent(type, key -> minecraft.level.getRecipeManager().getAllRecipesFor(type));
    }
}
