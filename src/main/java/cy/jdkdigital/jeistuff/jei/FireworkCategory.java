/*
 * Lays out a FireworkRecipe in JEI as a row of input slots, a recipe arrow and an output slot,
 * with one line of text underneath. setRecipe places the slots and createRecipeExtras adds the
 * arrow. draw writes the text, which describe derives from the result's firework components.
 */
package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.recipe.FireworkRecipe;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.NotNull;

/** Shows a firework recipe's ingredients, its result, and the flight duration or the star's shape as a line of text. */
public class FireworkCategory extends AbstractRecipeCategory<RecipeHolder<FireworkRecipe>>
{
    public static final RecipeType<RecipeHolder<FireworkRecipe>> TYPE = RecipeType.createRecipeHolderType(JeiStuff.id("firework"));

    private static final int CELL = 18;
    private static final int TEXT_COLOR = 0xFF000000;
    /**
     * The arrow sits after four cells, the most ingredients FireworkRecipe.all gives (paper plus
     * three gunpowder): 4 × 18 + 4 = 76. The result then lands at 104, and the category is 104 +
     * 18 = 122 wide.
     */
    private static final int ARROW_X = 4 * CELL + 4;
    private static final int RESULT_X = ARROW_X + 28;
    /**
     * The text sits 6 below the 18-high slot row, at 24, and the height of 34 leaves 10 for it.
     */
    private static final int TEXT_Y = CELL + 6;

    public FireworkCategory(IGuiHelper guiHelper) {
        super(
            TYPE,
            Component.translatable("jeistuff.recipe.firework"),
            guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(Items.FIREWORK_ROCKET)),
            RESULT_X + CELL,
            TEXT_Y + 10
        );
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<FireworkRecipe> recipe, @NotNull IFocusGroup focuses) {
        FireworkRecipe value = recipe.value();
        for (int i = 0; i < value.ingredients().size(); i++) {
            // Ingredient i sits at x = i × 18, so the fourth one ends at 72, just before the arrow
            // at 76.
            builder.addSlot(RecipeIngredientRole.INPUT, i * CELL, 0)
                .setStandardSlotBackground()
                .addIngredients(value.ingredients().get(i));
        }
        builder.addSlot(RecipeIngredientRole.OUTPUT, RESULT_X, 0)
            .setStandardSlotBackground()
            .addItemStack(value.result());
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, RecipeHolder<FireworkRecipe> recipe, IFocusGroup focuses) {
        builder.addRecipeArrowWidget().setPosition(ARROW_X, 0);
    }

    @Override
    public void draw(RecipeHolder<FireworkRecipe> recipe, IRecipeSlotsView slotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Draws in opaque black without a shadow.
        guiGraphics.drawString(Minecraft.getInstance().font, describe(recipe.value().result()), 0, TEXT_Y, TEXT_COLOR, false);
    }

    /**
     * A rocket's FIREWORKS component gives its flight duration. For a star, trail wins over
     * twinkle, and the shape name shows only when neither is set, so a star with both effects
     * reads as trail. A result with neither component gives empty text.
     */
    private static Component describe(ItemStack result) {
        Fireworks fireworks = result.get(DataComponents.FIREWORKS);
        if (fireworks != null) {
            return Component.translatable("jeistuff.firework.flight", fireworks.flightDuration());
        }
        FireworkExplosion explosion = result.get(DataComponents.FIREWORK_EXPLOSION);
        if (explosion == null) {
            return Component.empty();
        }
        if (explosion.hasTrail()) {
            return Component.translatable("item.minecraft.firework_star.trail");
        }
        return explosion.hasTwinkle() ? Component.translatable("item.minecraft.firework_star.flicker") : explosion.shape().getName();
    }
}
