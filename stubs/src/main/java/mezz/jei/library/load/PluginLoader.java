// Stand-in for JEI's plugin loading and recipes screen.
package mezz.jei.library.load;

import java.util.*;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.*;
import mezz.jei.api.ingredients.*;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.*;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.library.gui.recipes.RecipeLayout;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class PluginLoader implements IRecipeCategoryRegistration, IRecipeCatalystRegistration, IRecipeRegistration, IJeiHelpers,
    IGuiHelper, IModIdHelper, IIngredientManager {
    private final Map<RecipeType<?>, Registered> categories = new LinkedHashMap<>();

    /**
     * Only these three registration steps run, in this order; JEI also calls its other plugin
     * hooks, such as subtype, ingredient and GUI handler registration and runtime availability.
     */
    public PluginLoader(List<? extends IModPlugin> plugins) {
        plugins.forEach(plugin -> plugin.registerCategories(this));
        plugins.forEach(plugin -> plugin.registerRecipeCatalysts(this));
        plugins.forEach(plugin -> plugin.registerRecipes(this));
    }

    public List<Category> show() {
        return show(null, null);
    }

    // Looks a stack up in a role; a CATALYST also shows all recipes of its categories.
    public List<Category> show(RecipeIngredientRole role, ItemStack stack) {
        IFocusGroup focuses = r -> r == role ? Stream.of(() -> () -> stack) : Stream.empty();
        List<Category> shown = new ArrayList<>();
        categories.forEach((type, registered) -> {
            IRecipeCategory<Object> category = registered.category;
            boolean catalyst = role == RecipeIngredientRole.CATALYST && registered.catalysts.stream().anyMatch(c -> ItemStack.isSameItem(c, stack));
            List<RecipeLayout.Result> recipes = registered.recipes.stream()
                .filter(recipe -> role == null || catalyst || new RecipeLayout<>(category, recipe, r -> Stream.empty()).holds(role, stack))
                .map(recipe -> new RecipeLayout<>(category, recipe, focuses).render()).toList();
            if (!recipes.isEmpty()) {
                shown.add(new Category(type.getUid(), category.getTitle().getString(), registered.catalysts.stream().map(ItemStack::toString).toList(), recipes));
            }
        });
        return shown;
    }

    @SuppressWarnings("unchecked")
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        for (IRecipeCategory<?> category : added) {
            categories.put(category.getRecipeType(), new Registered((IRecipeCategory<Object>) category, new ArrayList<>(), new ArrayList<>()));
        }
    }

    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
        Arrays.stream(recipeTypes).forEach(type -> categories.get(type).catalysts.add(ingredient));
    }

    public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes) {
        categories.get(recipeType).recipes.addAll(recipes);
    }

    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    public IGuiHelper getGuiHelper() {
        return this;
    }

    public IModIdHelper getModIdHelper() {
        return this;
    }

    public IIngredientManager getIngredientManager() {
        return this;
    }

    /**
     * Type and ingredient are ignored, so the drawable draws nothing, unlike JEI, which draws the
     * ingredient.
     */
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
        return new IDrawable() {
        };
    }

    public String getModNameForModId(String modId) {
        // JEI's fallback for a mod without a display name.
        return Character.toUpperCase(modId.charAt(0)) + modId.substring(1);
    }

    public <V> Optional<ITypedIngredient<V>> createTypedIngredient(IIngredientType<V> type, V ingredient, boolean normalize) {
        // Type and normalize are ignored and the ingredient is wrapped as given; JEI's manager can
        // normalize it, for instance to a count of one.
        return RecipeLayout.isEmpty(ingredient) ? Optional.empty() : Optional.of(() -> ingredient);
    }

    public record Category(ResourceLocation uid, String title, List<String> catalysts, List<RecipeLayout.Result> recipes) {
    }

    private record Registered(IRecipeCategory<Object> category, List<ItemStack> catalysts, List<Object> recipes) {
    }
}
