// Stand-in for JEI's AbstractRecipeCategory.
package mezz.jei.api.recipe.category;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.network.chat.Component;

public abstract class AbstractRecipeCategory<T> implements IRecipeCategory<T> {
    private final RecipeType<T> recipeType;
    private final Component title;

    // Icon and size go unused: no recipes screen is drawn here.
    public AbstractRecipeCategory(RecipeType<T> recipeType, Component title, IDrawable icon, int width, int height) {
        this.recipeType = recipeType;
        this.title = title;
    }

    public RecipeType<T> getRecipeType() {
        return recipeType;
    }

    public Component getTitle() {
        return title;
    }
}
