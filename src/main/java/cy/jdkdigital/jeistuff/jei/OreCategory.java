/*
 * Lays out an OreRecipe in JEI: the ore in the top-left slot, then one row per tool. Each row has
 * the tool as a catalyst and the tool's drops as outputs to its right. Each drop slot's tooltip
 * adds the drop's chance line and, when the drop has one, its requirement.
 */
package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.loot.LootDrop;
import cy.jdkdigital.jeistuff.recipe.OreRecipe;

import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.NotNull;

/** Shows an ore above a row for each tool: the tool, then what the ore drops when mined with it. */
public class OreCategory extends AbstractRecipeCategory<RecipeHolder<OreRecipe>>
{
    public static final RecipeType<RecipeHolder<OreRecipe>> TYPE = RecipeType.createRecipeHolderType(JeiStuff.id("ore"));

    private static final int CELL = 18;
    private static final int ROW_TOP = 22;
    private static final int DROPS_X = 24;
    private static final int COLUMNS = 6;
    /**
     * The size follows from these: 24 + 6 × 18 = 132 wide and 22 + 5 × 18 = 112 high. Tools past
     * the fifth, and drops past the sixth in a row, get no slot.
     */
    private static final int ROWS = 5;

    public OreCategory(IJeiHelpers helpers) {
        super(
            TYPE,
            Component.translatable("jeistuff.recipe.ore"),
            helpers.getGuiHelper().createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(Items.DIAMOND_PICKAXE)),
            DROPS_X + COLUMNS * CELL,
            ROW_TOP + ROWS * CELL
        );
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<OreRecipe> recipe, @NotNull IFocusGroup focuses) {
        OreRecipe value = recipe.value();
        builder.addSlot(RecipeIngredientRole.INPUT, 1, 1)
            .setStandardSlotBackground()
            .addItemStack(value.ore())
            .setSlotName("ore");

        for (int row = 0; row < value.tools().size() && row < ROWS; row++) {
            OreRecipe.ToolDrops tool = value.tools().get(row);
            // Row 2, the third tool, sits at y = 22 + 36 = 58.
            int y = ROW_TOP + row * CELL;
            builder.addSlot(RecipeIngredientRole.CATALYST, 1, y)
                .setStandardSlotBackground()
                .addItemStack(tool.tool())
                .setSlotName("tool" + row);

            List<LootDrop> drops = tool.drops();
            for (int i = 0; i < drops.size() && i < COLUMNS; i++) {
                LootDrop drop = drops.get(i);
                // Drop 5, the last column, starts at 24 + 90 = 114 and ends at the 132 edge.
                builder.addSlot(RecipeIngredientRole.OUTPUT, DROPS_X + i * CELL, y)
                    .setStandardSlotBackground()
                    .addItemStack(drop.stack())
                    .setSlotName("drop" + row + "_" + i)
                    .addRichTooltipCallback((slotView, tooltip) -> {
                        tooltip.add(LootCategory.chanceLine(drop));
                        drop.requirement().ifPresent(tooltip::add);
                    });
            }
        }
    }
}
