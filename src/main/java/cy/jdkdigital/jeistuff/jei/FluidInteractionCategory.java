/*
 * Lays out a fluid interaction recipe for JEI: a source cube and a neighbour cube, an optional
 * cube below the source, an arrow, and the resulting block. setRecipe places each cube through
 * cube, which offers either the block's item or a fluid stack, depending on whether the state
 * holds a fluid. CubeRenderer draws the exact block state through BlockScene and builds the slot's
 * tooltip. buckets adds the buckets of every fluid involved as hidden inputs. sourceOf turns
 * flowing fluids into their source, so both stacks and buckets name the source fluid.
 */
package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.client.BlockScene;
import cy.jdkdigital.jeistuff.recipe.FluidInteractionRecipe;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

import org.jetbrains.annotations.NotNull;

public class FluidInteractionCategory extends AbstractRecipeCategory<RecipeHolder<FluidInteractionRecipe>>
{
    private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("jeistuff", "fluid_interaction");

    public static final RecipeType<RecipeHolder<FluidInteractionRecipe>> TYPE = RecipeType.createRecipeHolderType(ID);

    /**
     * Side in pixels of every drawn cube; it is also the renderer's width and height.
     */
    private static final int CUBE = 26;
    private static final int SOURCE_X = 4;
    /**
     * Shared row for the source, neighbour, arrow and result; the background height of 72 equals
     * BELOW_Y 46 plus one CUBE of 26.
     */
    private static final int SOURCE_Y = 18;
    private static final int NEIGHBOUR_X = 32;
    private static final int BELOW_Y = 46;
    private static final int ARROW_X = 66;
    private static final int RESULT_X = 94;

    public FluidInteractionCategory(IJeiHelpers helpers) {
        super(
            TYPE,
            Component.translatable("jeistuff.recipe.fluid_interaction"),
            helpers.getGuiHelper().createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(Items.LAVA_BUCKET)),
            124,
            72
        );
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<FluidInteractionRecipe> recipe, @NotNull IFocusGroup focuses) {
        FluidInteractionRecipe value = recipe.value();

        // Source and neighbour follow the recipe's level flags, while the below cube always passes
        // anyLevel and underneath as true.
        cube(builder, value.source, SOURCE_X, SOURCE_Y, "source", value.sourceAnyLevel, false);
        cube(builder, value.neighbour, NEIGHBOUR_X, SOURCE_Y, "neighbour", value.neighbourAnyLevel, false);
        value.below.ifPresent(below -> cube(builder, below, SOURCE_X, BELOW_Y, "below", true, true));

        buckets(builder, value);

        // The result is offered as its block's item but still drawn as a cube, with anyLevel true
        // for its tooltip.
        builder.addSlot(RecipeIngredientRole.OUTPUT, RESULT_X, SOURCE_Y)
            .addItemStack(new ItemStack(value.result.getBlock()))
            .setCustomRenderer(VanillaTypes.ITEM_STACK, new CubeRenderer<>(value.result, true, false))
            .setSlotName("result");
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, RecipeHolder<FluidInteractionRecipe> recipe, IFocusGroup focuses) {
        // Drawn 5 pixels below the top of the cube row.
        builder.addRecipeArrowWidget().setPosition(ARROW_X, SOURCE_Y + 5);
    }

    private void cube(IRecipeLayoutBuilder builder, BlockState state, int x, int y, String name, boolean anyLevel, boolean underneath) {
        IRecipeSlotBuilder slot = builder.addSlot(RecipeIngredientRole.INPUT, x, y).setSlotName(name);
        FluidState fluid = state.getFluidState();

        // A plain block becomes its block's item. A fluid state becomes 1000 of its source fluid,
        // so a flowing state still matches lookups of the source fluid. Both branches swap in
        // CubeRenderer so the slot shows the exact state rather than the default icon.
        if (fluid.isEmpty()) {
            slot.addItemStack(new ItemStack(state.getBlock()))
                .setCustomRenderer(VanillaTypes.ITEM_STACK, new CubeRenderer<>(state, anyLevel, underneath));
        } else {
            slot.addFluidStack(sourceOf(fluid.getType()), 1000)
                .setCustomRenderer(NeoForgeTypes.FLUID_STACK, new CubeRenderer<>(state, anyLevel, underneath));
        }
    }

    /**
     * Flowing fluids give their source, for example flowing water gives still water; any other
     * fluid comes back as is.
     */
    private static Fluid sourceOf(Fluid fluid) {
        return fluid instanceof FlowingFluid flowing ? flowing.getSource() : fluid;
    }

    private static void buckets(IRecipeLayoutBuilder builder, FluidInteractionRecipe recipe) {
        // Room for one bucket per cube.
        List<ItemStack> buckets = new ArrayList<>(3);
        bucket(recipe.source, buckets);
        bucket(recipe.neighbour, buckets);
        recipe.below.ifPresent(below -> bucket(below, buckets));

        // Nothing is added when no cube holds a fluid.
        if (!buckets.isEmpty()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.INPUT).addItemStacks(buckets);
        }
    }

    /**
     * Non-fluid states add nothing; fluid states add the bucket of their source fluid.
     */
    private static void bucket(BlockState state, List<ItemStack> buckets) {
        FluidState fluid = state.getFluidState();
        if (fluid.isEmpty()) {
            return;
        }
        ItemStack bucket = new ItemStack(sourceOf(fluid.getType()).getBucket());
        // An empty bucket stack is skipped, and duplicates are matched by item, so water against
        // water adds a single bucket.
        if (!bucket.isEmpty() && buckets.stream().noneMatch(known -> ItemStack.isSameItem(known, bucket))) {
            buckets.add(bucket);
        }
    }

    private record CubeRenderer<T>(BlockState state, boolean anyLevel, boolean underneath) implements IIngredientRenderer<T> {
        @Override
        public void render(GuiGraphics guiGraphics, T ingredient) {
            // Draws the stored state at the slot origin and ignores the ingredient passed in.
            BlockScene.draw(guiGraphics, state, 0, 0, CUBE);
        }

        @Override
        public List<Component> getTooltip(T ingredient, TooltipFlag tooltipFlag) {
            FluidState fluid = state.getFluidState();
            List<Component> tooltip = new ArrayList<>(3);

            // Plain blocks show their item's tooltip; fluids show the block name and which levels count.
            if (fluid.isEmpty() && ingredient instanceof ItemStack stack) {
                Minecraft minecraft = Minecraft.getInstance();
                tooltip.addAll(stack.getTooltipLines(Item.TooltipContext.of(minecraft.level), minecraft.player, tooltipFlag));
            } else {
                tooltip.add(state.getBlock().getName());
                if (!fluid.isEmpty()) {
                    // anyLevel wins over the state's own level; otherwise the state decides, for
                    // example a source state gives the key jeistuff.fluid.source.
                    String level = anyLevel ? ".fluid.either" : fluid.isSource() ? ".fluid.source" : ".fluid.flowing";
                    tooltip.add(Component.translatable("jeistuff" + level).withStyle(ChatFormatting.GRAY));
                }
            }

            // Added after either branch, so even a plain block's item tooltip ends with this line.
            if (underneath) {
                tooltip.add(Component.translatable("jeistuff.fluid.underneath").withStyle(ChatFormatting.GRAY));
            }

            return tooltip;
        }

        @Override
        public int getWidth() {
            // Matching CUBE keeps the slot's area the same as the drawn cube.
            return CUBE;
        }

        @Override
        public int getHeight() {
            return CUBE;
        }
    }
}
