package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.recipe.VillagerTradeRecipe;
import cy.jdkdigital.jeistuff.trade.TradeCategories;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import mezz.jei.api.runtime.IIngredientManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.NotNull;

/**
 * Recipe category for one trade category entry. Each row shows one trade level, with its
 * trades cycling through the row's slots.
 */
public class TradeCategory extends AbstractRecipeCategory<RecipeHolder<VillagerTradeRecipe>>
{
    private static final int CELL = 18;
    private static final int TEXT_COLOR = 0xFF000000;

    private static final int ROW_TOP = 20;

    private static final int COST_A_X = 62;
    private static final int COST_B_X = COST_A_X + CELL;
    /**
     * 62 + 18 + 18 + 4 = 102, which leaves a gap after cost B (ending at 98) and puts the arrow
     * before the result at 130.
     */
    private static final int ARROW_X = COST_B_X + CELL + 4;
    private static final int RESULT_X = 130;

    private final TradeCategories.Entry entry;
    private final IIngredientManager ingredients;

    public TradeCategory(IJeiHelpers helpers, TradeCategories.Entry entry) {
        // Width 130 + 18 + 2 = 150. Height is 20 plus 18 per row, so 5 rows give 110.
        super(
            recipeType(entry),
            Component.translatable("jeistuff.recipe." + entry.id().getPath()),
            helpers.getGuiHelper().createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(entry.icon())),
            RESULT_X + CELL + 2,
            ROW_TOP + entry.rows() * CELL
        );
        this.entry = entry;
        this.ingredients = helpers.getIngredientManager();
    }

    /**
     * Built from the entry id, so the same entry always maps to the same recipe type.
     */
    public static RecipeType<RecipeHolder<VillagerTradeRecipe>> recipeType(TradeCategories.Entry entry) {
        return RecipeType.createRecipeHolderType(entry.id());
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<VillagerTradeRecipe> holder, @NotNull IFocusGroup focuses) {
        var recipe = holder.value();

        if (!recipe.poiBlocks.isEmpty()) {
            builder.addSlot(RecipeIngredientRole.CATALYST, 1, 1)
                .setStandardSlotBackground()
                .addIngredients(recipe.poiBlocks)
                .setSlotName("poi");
        }

        // The trader's spawn egg as an invisible catalyst, so looking up the egg finds this recipe
        ItemStack egg = spawnEgg(recipe.name);
        if (!egg.isEmpty()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.CATALYST).addItemStack(egg);
        }

        int row = 0;
        // The same visibleLevels call drives the arrows and row labels, so slots, arrows and
        // labels land on the same rows.
        for (VillagerTradeRecipe.TradeLevel level : visibleLevels(recipe, focuses)) {
            List<VillagerTradeRecipe.VillagerTrade> trades = level.trades();
            int y = rowY(row++);

            var costA = builder.addSlot(RecipeIngredientRole.INPUT, COST_A_X, y)
                .setStandardSlotBackground()
                .addOptionalTypedIngredients(slotItems(trades, VillagerTradeRecipe.VillagerTrade::tradeA))
                .setSlotName("cost_a_" + level.level());

            var costB = builder.addSlot(RecipeIngredientRole.INPUT, COST_B_X, y)
                .setStandardSlotBackground()
                .addOptionalTypedIngredients(slotItems(trades, VillagerTradeRecipe.VillagerTrade::tradeB))
                .setSlotName("cost_b_" + level.level());

            // Each slot cycles through the level's trades; the tooltip adds the description
            // of the trade whose result is currently displayed
            var result = builder.addSlot(RecipeIngredientRole.OUTPUT, RESULT_X, y)
                .setStandardSlotBackground()
                .addOptionalTypedIngredients(slotItems(trades, VillagerTradeRecipe.VillagerTrade::result))
                .setSlotName("result_" + level.level())
                .addRichTooltipCallback((view, tooltip) -> view.getDisplayedItemStack().ifPresent(displayed ->
                    trades.stream()
                        .filter(trade -> trade.description().isPresent() && ItemStack.isSameItemSameComponents(trade.result(), displayed))
                        .findFirst()
                        .ifPresent(trade -> tooltip.add(trade.description().get()))
                ));

            // Link the row's slots so they cycle through the same trade together
            builder.createFocusLink(costA, costB, result);
        }
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, RecipeHolder<VillagerTradeRecipe> holder, IFocusGroup focuses) {
        int row = 0;
        for (VillagerTradeRecipe.TradeLevel level : visibleLevels(holder.value(), focuses)) {
            builder.addRecipeArrowWidget().setPosition(ARROW_X, rowY(row++));
        }
    }

    /**
     * Returns one entry per trade, in trade order, with an empty Optional for an empty stack, so
     * all three linked slots in a row have equal-length lists and index i is always trade i.
     */
    private List<Optional<ITypedIngredient<?>>> slotItems(List<VillagerTradeRecipe.VillagerTrade> trades, Function<VillagerTradeRecipe.VillagerTrade, ItemStack> part) {
        List<Optional<ITypedIngredient<?>>> items = new ArrayList<>(trades.size());
        for (VillagerTradeRecipe.VillagerTrade trade : trades) {
            ItemStack stack = part.apply(trade);
            items.add(stack.isEmpty() ? Optional.empty() : ingredients.createTypedIngredient(VanillaTypes.ITEM_STACK, stack, false).map(t -> t));
        }
        return items;
    }

    /**
     * The levels shown for a recipe, at most the category's row count. When any level
     * matches the focus, only the matching levels are kept.
     */
    private List<VillagerTradeRecipe.TradeLevel> visibleLevels(VillagerTradeRecipe recipe, IFocusGroup focuses) {
        List<ItemStack> inputFocus = focuses.getItemStackFocuses(RecipeIngredientRole.INPUT).map(f -> f.getTypedValue().getIngredient()).toList();
        List<ItemStack> outputFocus = focuses.getItemStackFocuses(RecipeIngredientRole.OUTPUT).map(f -> f.getTypedValue().getIngredient()).toList();
        boolean filter = filterRows(recipe, inputFocus, outputFocus);

        List<VillagerTradeRecipe.TradeLevel> visible = new ArrayList<>(entry.rows());
        for (VillagerTradeRecipe.TradeLevel level : recipe.trades) {
            // Levels past the category's row count are dropped, because the background height only
            // has room for entry.rows() rows.
            if (visible.size() >= entry.rows()) {
                break;
            }
            if (filter && !matches(level, inputFocus, outputFocus)) {
                continue;
            }
            visible.add(level);
        }
        return visible;
    }

    /**
     * True when at least one level matches. When no level matches a focus, all levels are shown
     * rather than none.
     */
    private static boolean filterRows(VillagerTradeRecipe recipe, List<ItemStack> inputFocus, List<ItemStack> outputFocus) {
        return recipe.trades.stream().anyMatch(level -> matches(level, inputFocus, outputFocus));
    }

    /**
     * No focus counts as a match, so with no focus every level passes. Only the item is compared,
     * not its components, unlike the result tooltip.
     */
    private static boolean matches(VillagerTradeRecipe.TradeLevel level, List<ItemStack> inputFocus, List<ItemStack> outputFocus) {
        if (inputFocus.isEmpty() && outputFocus.isEmpty()) {
            return true;
        }
        for (VillagerTradeRecipe.VillagerTrade trade : level.trades()) {
            for (ItemStack focused : inputFocus) {
                if (ItemStack.isSameItem(focused, trade.tradeA()) || ItemStack.isSameItem(focused, trade.tradeB())) {
                    return true;
                }
            }
            for (ItemStack focused : outputFocus) {
                if (ItemStack.isSameItem(focused, trade.result())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void draw(RecipeHolder<VillagerTradeRecipe> holder, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        var recipe = holder.value();
        Component name = traderName(recipe.name);
        // Moves the name past the poi slot at x 1, which is 18 wide, when that slot is present.
        int x = recipe.poiBlocks.isEmpty() ? 0 : 20 + 2;
        graphics.drawString(font, name, x, 5, TEXT_COLOR, false);

        // Label only the levels that got slots in setRecipe
        int row = 0;
        // Walks the levels in recipe order and counts only those with a slot, so each label
        // matches setRecipe's row. Levels sharing a level number share slot names and would each
        // get a label.
        for (VillagerTradeRecipe.TradeLevel level : recipe.trades) {
            if (slots.findSlotByName("cost_a_" + level.level()).isEmpty()) {
                continue;
            }
            graphics.drawString(font, level.label(), 0, rowY(row++) + 5, TEXT_COLOR, false);
        }
    }

    /**
     * Uses the entity type's name when the id is a registered entity type, otherwise
     * a villager translation key built from the id.
     */
    private static Component traderName(ResourceLocation name) {
        if (BuiltInRegistries.ENTITY_TYPE.containsKey(name)) {
            return BuiltInRegistries.ENTITY_TYPE.get(name).getDescription();
        }
        // Ids outside the minecraft namespace get the namespace as a key segment, so "mymod:smith"
        // becomes "entity.minecraft.villager.mymod.smith".
        String family = "minecraft".equals(name.getNamespace()) ? "" : name.getNamespace() + ".";
        return Component.translatable("entity.minecraft.villager." + family + name.getPath());
    }

    private static ItemStack spawnEgg(ResourceLocation name) {
        // Unknown ids fall back to the villager egg. A type with no egg gives an empty stack,
        // which setRecipe skips.
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.containsKey(name) ? BuiltInRegistries.ENTITY_TYPE.get(name) : EntityType.VILLAGER;
        SpawnEggItem egg = SpawnEggItem.byId(type);
        return egg == null ? ItemStack.EMPTY : new ItemStack(egg);
    }

    /**
     * Row 0 is at y 20 and row 2 at 20 + 36 = 56.
     */
    private static int rowY(int row) {
        return ROW_TOP + row * CELL;
    }
}
