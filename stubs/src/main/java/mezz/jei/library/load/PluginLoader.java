// Stand-in for JEI 19's plugin loading and recipes screen.
package mezz.jei.library.load;

import java.util.*;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.constants.VanillaTypes;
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

import org.jetbrains.annotations.Nullable;

public final class PluginLoader {
    public static final IFocusGroup EMPTY_FOCUS = role -> Stream.empty();

    private final Map<RecipeType<?>, Registered<?>> categories = new LinkedHashMap<>();

    public PluginLoader(List<? extends IModPlugin> plugins) {
        IJeiHelpers helpers = new Helpers();
        for (IModPlugin plugin : plugins) {
            plugin.registerCategories(new IRecipeCategoryRegistration() {
                @Override
                public IJeiHelpers getJeiHelpers() {
                    return helpers;
                }

                @Override
                public void addRecipeCategories(IRecipeCategory<?>... added) {
                    for (IRecipeCategory<?> category : added) {
                        if (categories.putIfAbsent(category.getRecipeType(), new Registered<>(category)) != null) {
                            throw new IllegalArgumentException("A RecipeCategory with uid " + category.getRecipeType().getUid() + " has already been registered");
                        }
                    }
                }
            });
        }
        plugins.forEach(plugin -> plugin.registerRecipeCatalysts((stack, types) -> {
            for (RecipeType<?> type : types) {
                registered(type).catalysts.add(stack);
            }
        }));
        plugins.forEach(plugin -> plugin.registerRecipes(new IRecipeRegistration() {
            @Override
            public <T> void addRecipes(RecipeType<T> type, List<T> recipes) {
                registered(type).recipes.addAll(recipes);
            }
        }));
    }

    /** Every category that has recipes, each recipe laid out without a focus. */
    public List<Category> show() {
        return show(EMPTY_FOCUS, null, null);
    }

    /**
     * What a look-up of a stack in a role shows: the recipes holding it in a slot of that role, visible or not, laid out with it
     * as the focus; for CATALYST, also every recipe of a category it is a catalyst of.
     */
    public List<Category> show(RecipeIngredientRole role, ItemStack stack) {
        ITypedIngredient<ItemStack> typed = new TypedIngredient<>(VanillaTypes.ITEM_STACK, stack);
        IFocus<ItemStack> focus = () -> typed;
        return show(r -> r == role ? Stream.of(focus) : Stream.empty(), role, stack);
    }

    private List<Category> show(IFocusGroup focuses, @Nullable RecipeIngredientRole role, @Nullable ItemStack stack) {
        List<Category> shown = new ArrayList<>();
        for (Registered<?> registered : categories.values()) {
            Category category = registered.show(focuses, role, stack);
            if (!category.recipes.isEmpty()) {
                shown.add(category);
            }
        }
        return shown;
    }

    @SuppressWarnings("unchecked")
    private <T> Registered<T> registered(RecipeType<T> type) {
        Registered<T> registered = (Registered<T>) categories.get(type);
        if (registered == null) {
            throw new IllegalArgumentException("Unknown recipe type: " + type.getUid());
        }
        return registered;
    }

    public record Category(ResourceLocation uid, String title, String icon, int width, int height, List<String> catalysts,
                           List<RecipeLayout.Result> recipes) {
    }

    private record Registered<T>(IRecipeCategory<T> category, List<ItemStack> catalysts, List<T> recipes) {
        Registered(IRecipeCategory<T> category) {
            this(category, new ArrayList<>(), new ArrayList<>());
        }

        Category show(IFocusGroup focuses, @Nullable RecipeIngredientRole role, @Nullable ItemStack stack) {
            boolean catalyst = role == RecipeIngredientRole.CATALYST && catalysts.stream().anyMatch(c -> ItemStack.isSameItem(c, stack));
            List<RecipeLayout.Result> results = new ArrayList<>();
            for (T recipe : recipes) {
                if (role == null || catalyst || new RecipeLayout<>(category, recipe, EMPTY_FOCUS).holds(role, stack)) {
                    results.add(new RecipeLayout<>(category, recipe, focuses).render());
                }
            }
            String icon = category.getIcon() instanceof DrawableIngredient<?> drawable ? String.valueOf(drawable.ingredient()) : "";
            return new Category(category.getRecipeType().getUid(), category.getTitle().getString(), icon, category.getWidth(),
                category.getHeight(), catalysts.stream().map(ItemStack::toString).toList(), results);
        }
    }

    private record TypedIngredient<T>(IIngredientType<T> getType, T getIngredient) implements ITypedIngredient<T> {
    }

    private record DrawableIngredient<V>(V ingredient) implements IDrawable {
    }

    private static final class Helpers implements IJeiHelpers, IGuiHelper, IModIdHelper, IIngredientManager {
        @Override
        public IGuiHelper getGuiHelper() {
            return this;
        }

        @Override
        public IModIdHelper getModIdHelper() {
            return this;
        }

        @Override
        public IIngredientManager getIngredientManager() {
            return this;
        }

        @Override
        public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
            return new DrawableIngredient<>(ingredient);
        }

        @Override
        public String getModNameForModId(String modId) {
            // ModList here keeps no display names, so every mod gets JEI's fallback for a mod without one.
            return modId.isEmpty() ? modId : Character.toUpperCase(modId.charAt(0)) + modId.substring(1);
        }

        @Override
        public <V> Optional<ITypedIngredient<V>> createTypedIngredient(IIngredientType<V> type, V ingredient, boolean normalize) {
            return RecipeLayout.isEmpty(ingredient) ? Optional.empty() : Optional.of(new TypedIngredient<>(type, ingredient));
        }
    }
}
