// Stand-in for JEI 19's RecipeLayout.
package mezz.jei.library.gui.recipes;

import java.util.*;

import mezz.jei.api.gui.builder.*;
import mezz.jei.api.gui.ingredient.*;
import mezz.jei.api.gui.placement.IPlaceable;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.ingredients.*;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.fluids.FluidStack;

import org.jetbrains.annotations.Nullable;

public final class RecipeLayout<T> implements IRecipeLayoutBuilder, IRecipeExtrasBuilder, IRecipeSlotsView {
    private final IRecipeCategory<T> category;
    private final T recipe;
    private final IFocusGroup focuses;
    private final List<SlotBuilder> slots = new ArrayList<>();
    private final List<List<SlotBuilder>> links = new ArrayList<>();
    private final List<Arrow> arrows = new ArrayList<>();

    public RecipeLayout(IRecipeCategory<T> category, T recipe, IFocusGroup focuses) {
        this.category = category;
        this.recipe = recipe;
        this.focuses = focuses;
        category.setRecipe(this, recipe, focuses);

        // A slot holding a focused ingredient shows it, and the slots linked to it show the ones at the same index.
        slots.forEach(slot -> slot.shown = slot.focusIndex());
        for (List<SlotBuilder> link : links) {
            if (link.stream().map(slot -> slot.ingredients.size()).distinct().count() > 1) {
                throw new IllegalArgumentException("Focus linked slots must have the same number of ingredients");
            }
            link.stream().mapToInt(slot -> slot.shown).filter(i -> i >= 0).findFirst().ifPresent(i -> link.forEach(slot -> slot.shown = i));
        }
        category.createRecipeExtras(this, recipe, focuses);
    }

    /** Whether a slot of the role, visible or not, holds the stack's item: what JEI's look-ups find a recipe by. */
    public boolean holds(RecipeIngredientRole role, ItemStack stack) {
        return slots.stream().anyMatch(slot -> slot.role == role && slot.ingredients.stream()
            .anyMatch(ingredient -> ingredient instanceof ItemStack held && ItemStack.isSameItem(held, stack)));
    }

    /** Draws the recipe (the category's draw, then the custom renderers of the visible slots) and reads each slot. */
    @SuppressWarnings("unchecked")
    public Result render() {
        GuiGraphics graphics = new GuiGraphics(Minecraft.getInstance(), new MultiBufferSource.BufferSource());
        category.draw(recipe, this, graphics, -1, -1);

        List<Slot> shown = new ArrayList<>();
        for (SlotBuilder slot : slots) {
            Object displayed = slot.displayed();
            boolean custom = slot.renderer != null && displayed != null && slot.rendererType.getIngredientClass().isInstance(displayed);
            if (custom && slot.visible) {
                graphics.pose().pushPose();
                graphics.pose().translate(slot.x, slot.y, 0);
                ((IIngredientRenderer<Object>) slot.renderer).render(graphics, displayed);
                graphics.pose().popPose();
            }
            List<String> ingredients = slot.ingredients.stream().map(ingredient -> ingredient == null ? "-" : ingredient.toString()).toList();
            shown.add(new Slot(slot.role, slot.name, slot.x, slot.y, slot.visible, ingredients, displayed == null ? null : displayed.toString(),
                slot.visible && displayed != null ? slot.tooltip(displayed, custom) : List.of()));
        }
        String id = recipe instanceof RecipeHolder<?> holder ? holder.id().toString() : String.valueOf(recipe);
        return new Result(id, shown, arrows.stream().map(arrow -> new Widget("arrow", arrow.x, arrow.y)).toList(), graphics.bufferSource().drawn);
    }

    public static boolean isEmpty(@Nullable Object ingredient) {
        return ingredient == null || ingredient instanceof ItemStack stack && stack.isEmpty() || ingredient instanceof FluidStack fluid && fluid.isEmpty();
    }

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        SlotBuilder slot = new SlotBuilder(role, x, y, true);
        slots.add(slot);
        return slot;
    }

    @Override
    public IIngredientAcceptor<?> addInvisibleIngredients(RecipeIngredientRole role) {
        SlotBuilder slot = new SlotBuilder(role, 0, 0, false);
        slots.add(slot);
        return slot;
    }

    @Override
    public void createFocusLink(IIngredientAcceptor<?>... linked) {
        links.add(Arrays.stream(linked).map(slot -> (SlotBuilder) slot).toList());
    }

    @Override
    public IPlaceable<?> addRecipeArrowWidget() {
        Arrow arrow = new Arrow();
        arrows.add(arrow);
        return arrow;
    }

    @Override
    public Optional<IRecipeSlotView> findSlotByName(String slotName) {
        return slots.stream().filter(slot -> slotName.equals(slot.name)).<IRecipeSlotView>map(slot -> slot).findFirst();
    }

    /** A slot as shown: its ingredients ("-" where there is none), the one displayed and that one's tooltip. */
    public record Slot(RecipeIngredientRole role, @Nullable String name, int x, int y, boolean visible, List<String> ingredients,
                       @Nullable String displayed, List<String> tooltip) {
    }

    public record Widget(String kind, int x, int y) {
    }

    public record Result(String recipe, List<Slot> slots, List<Widget> extras, List<GuiGraphics.Drawn> drawn) {
        public List<String> text() {
            return drawn.stream().filter(d -> d.kind().equals("text")).map(GuiGraphics.Drawn::what).toList();
        }
    }

    private static final class Arrow implements IPlaceable<Arrow> {
        private int x;
        private int y;

        @Override
        public Arrow setPosition(int xPos, int yPos) {
            x = xPos;
            y = yPos;
            return this;
        }
    }

    private final class SlotBuilder implements IRecipeSlotBuilder, IRecipeSlotView {
        private final RecipeIngredientRole role;
        private final int x;
        private final int y;
        private final boolean visible;
        private final List<Object> ingredients = new ArrayList<>();
        private final List<IRecipeSlotRichTooltipCallback> callbacks = new ArrayList<>();
        @Nullable
        private String name;
        @Nullable
        private IIngredientType<?> rendererType;
        @Nullable
        private IIngredientRenderer<?> renderer;
        private int shown = -1;

        private SlotBuilder(RecipeIngredientRole role, int x, int y, boolean visible) {
            this.role = role;
            this.x = x;
            this.y = y;
            this.visible = visible;
        }

        @Override
        public <I> IRecipeSlotBuilder addIngredients(IIngredientType<I> type, List<I> added) {
            added.forEach(ingredient -> ingredients.add(isEmpty(ingredient) ? null : ingredient));
            return this;
        }

        @Override
        public IRecipeSlotBuilder addOptionalTypedIngredients(List<Optional<ITypedIngredient<?>>> added) {
            added.forEach(ingredient -> ingredients.add(ingredient.map(ITypedIngredient::getIngredient).orElse(null)));
            return this;
        }

        @Override
        public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback) {
            callbacks.add(callback);
            return this;
        }

        @Override
        public IRecipeSlotBuilder setSlotName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public IRecipeSlotBuilder setStandardSlotBackground() {
            return this;
        }

        @Override
        public <I> IRecipeSlotBuilder setCustomRenderer(IIngredientType<I> type, IIngredientRenderer<I> renderer) {
            this.rendererType = type;
            this.renderer = renderer;
            return this;
        }

        @Override
        public Optional<ItemStack> getDisplayedItemStack() {
            return displayed() instanceof ItemStack stack ? Optional.of(stack) : Optional.empty();
        }

        @Nullable
        private Object displayed() {
            return ingredients.isEmpty() ? null : ingredients.get(Math.max(shown, 0));
        }

        /** The first ingredient that is a focus of this slot's role; items match by item, as for JEI's items without subtypes. */
        private int focusIndex() {
            List<ItemStack> focused = focuses.getItemStackFocuses(role).map(focus -> focus.getTypedValue().getIngredient()).toList();
            for (int i = 0; i < ingredients.size(); i++) {
                if (ingredients.get(i) instanceof ItemStack stack && focused.stream().anyMatch(focus -> ItemStack.isSameItem(focus, stack))) {
                    return i;
                }
            }
            return -1;
        }

        @SuppressWarnings("unchecked")
        private List<String> tooltip(Object displayed, boolean custom) {
            Minecraft minecraft = Minecraft.getInstance();
            List<Component> lines = new ArrayList<>(custom ? ((IIngredientRenderer<Object>) renderer).getTooltip(displayed, TooltipFlag.NORMAL)
                : displayed instanceof ItemStack stack ? stack.getTooltipLines(Item.TooltipContext.of(minecraft.level), minecraft.player, TooltipFlag.NORMAL)
                : List.of(((FluidStack) displayed).getHoverName()));
            callbacks.forEach(callback -> callback.onRichTooltip(this, lines::add));
            return lines.stream().map(Component::getString).toList();
        }
    }
}
