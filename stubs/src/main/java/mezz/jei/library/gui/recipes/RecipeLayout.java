// Stand-in for JEI's RecipeLayout.
package mezz.jei.library.gui.recipes;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.*;
import java.util.stream.IntStream;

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

/**
 * Unlike JEI's RecipeLayout, which draws to the screen, this one runs the category's setRecipe,
 * draw and createRecipeExtras against a recording GuiGraphics and hands back what was drawn and
 * what each slot shows as a Result.
 */
public final class RecipeLayout<T> implements IRecipeLayoutBuilder, IRecipeExtrasBuilder, IRecipeSlotsView {
    private final IRecipeCategory<T> category;
    private final T recipe;
    private final List<SlotBuilder> slots = new ArrayList<>();

    public RecipeLayout(IRecipeCategory<T> category, T recipe, IFocusGroup focuses) {
        this.category = category;
        this.recipe = recipe;
        category.setRecipe(this, recipe, focuses);
        // A slot with a focused ingredient shows it; slots linked to it show the same index.
        slots.forEach(slot -> slot.shown = slot.link.stream().mapToInt(linked -> linked.focusIndex(focuses)).filter(i -> i >= 0)
            .findFirst().orElse(-1));
        category.createRecipeExtras(this, recipe, focuses);
    }

    // JEI's look-ups find a recipe by any slot of the role, visible or not.
    public boolean holds(RecipeIngredientRole role, ItemStack stack) {
        return slots.stream().anyMatch(slot -> slot.role == role && slot.ingredients.stream()
            .anyMatch(ingredient -> ingredient instanceof ItemStack held && ItemStack.isSameItem(held, stack)));
    }

    public Result render() {
        GuiGraphics graphics = new GuiGraphics(new MultiBufferSource.BufferSource(), new PoseStack());
        // The category gets mouse position -1, -1, as if the cursor were outside the recipe,
        // whereas JEI passes the real cursor position.
        category.draw(recipe, this, graphics, -1, -1);
        String id = recipe instanceof RecipeHolder<?> holder ? holder.id().toString() : String.valueOf(recipe);
        return new Result(id, slots.stream().map(slot -> slot.show(graphics)).toList(), graphics.bufferSource().drawn);
    }

    public static boolean isEmpty(Object ingredient) {
        return ingredient == null || ingredient instanceof ItemStack stack && stack.isEmpty() || ingredient instanceof FluidStack fluid && fluid.isEmpty();
    }

    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        return new SlotBuilder(role, x, y, true);
    }

    public IIngredientAcceptor<?> addInvisibleIngredients(RecipeIngredientRole role) {
        return new SlotBuilder(role, 0, 0, false);
    }

    public void createFocusLink(IIngredientAcceptor<?>... linked) {
        List<SlotBuilder> link = Arrays.stream(linked).map(slot -> (SlotBuilder) slot).toList();
        link.forEach(slot -> slot.link = link);
    }

    public IPlaceable<?> addRecipeArrowWidget() {
        // The arrow is never drawn and setPosition ignores its arguments, whereas JEI's arrow
        // widget is drawn at the set position.
        return new Arrow();
    }

    public Optional<IRecipeSlotView> findSlotByName(String slotName) {
        return slots.stream().filter(slot -> slotName.equals(slot.name)).<IRecipeSlotView>map(slot -> slot).findFirst();
    }

    // "-" stands for a missing ingredient; name and displayed may be null.
    public record Slot(RecipeIngredientRole role, String name, int x, int y, boolean visible, List<String> ingredients, String displayed,
                       List<String> tooltip) {
    }

    public record Result(String recipe, List<Slot> slots, List<GuiGraphics.Drawn> drawn) {
        public List<String> text() {
            return drawn.stream().filter(d -> d.kind().equals("text")).map(GuiGraphics.Drawn::what).toList();
        }
    }

    private record Arrow() implements IPlaceable<Arrow> {
        public Arrow setPosition(int xPos, int yPos) {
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
        private List<SlotBuilder> link = List.of(this);
        private String name;
        private IIngredientType<?> rendererType;
        private IIngredientRenderer<Object> renderer;
        private int shown;

        private SlotBuilder(RecipeIngredientRole role, int x, int y, boolean visible) {
            this.role = role;
            this.x = x;
            this.y = y;
            this.visible = visible;
            slots.add(this);
        }

        public <I> IRecipeSlotBuilder addIngredients(IIngredientType<I> type, List<I> added) {
            added.forEach(ingredient -> ingredients.add(isEmpty(ingredient) ? null : ingredient));
            return this;
        }

        public IRecipeSlotBuilder addOptionalTypedIngredients(List<Optional<ITypedIngredient<?>>> added) {
            added.forEach(ingredient -> ingredients.add(ingredient.map(ITypedIngredient::getIngredient).orElse(null)));
            return this;
        }

        public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback) {
            callbacks.add(callback);
            return this;
        }

        public IRecipeSlotBuilder setSlotName(String name) {
            this.name = name;
            return this;
        }

        public IRecipeSlotBuilder setStandardSlotBackground() {
            // Does nothing here; JEI draws the standard slot background behind the slot.
            return this;
        }

        @SuppressWarnings("unchecked")
        public <I> IRecipeSlotBuilder setCustomRenderer(IIngredientType<I> type, IIngredientRenderer<I> renderer) {
            this.rendererType = type;
            this.renderer = (IIngredientRenderer<Object>) renderer;
            return this;
        }

        public Optional<ItemStack> getDisplayedItemStack() {
            return displayed() instanceof ItemStack stack ? Optional.of(stack) : Optional.empty();
        }

        private Object displayed() {
            // A slot always shows one fixed ingredient (the focused index, else the first), where
            // JEI cycles through a slot's ingredients over time.
            return ingredients.isEmpty() ? null : ingredients.get(Math.max(shown, 0));
        }

        // Items match by item, as for JEI's items without subtypes.
        private int focusIndex(IFocusGroup focuses) {
            List<ItemStack> focused = focuses.getItemStackFocuses(role).map(focus -> focus.getTypedValue().getIngredient()).toList();
            return IntStream.range(0, ingredients.size()).filter(i -> ingredients.get(i) instanceof ItemStack stack
                && focused.stream().anyMatch(focus -> ItemStack.isSameItem(focus, stack))).findFirst().orElse(-1);
        }

        private Slot show(GuiGraphics graphics) {
            Object displayed = displayed();
            List<Component> tooltip = new ArrayList<>();
            if (visible && displayed != null) {
                Minecraft minecraft = Minecraft.getInstance();
                if (renderer != null && rendererType.getIngredientClass().isInstance(displayed)) {
                    graphics.pose().pushPose();
                    graphics.pose().translate(x, y, 0);
                    renderer.render(graphics, displayed);
                    graphics.pose().popPose();
                    tooltip.addAll(renderer.getTooltip(displayed, TooltipFlag.NORMAL));
                } else {
                    tooltip.addAll(displayed instanceof ItemStack stack
                        ? stack.getTooltipLines(Item.TooltipContext.of(minecraft.level), minecraft.player, TooltipFlag.NORMAL)
                        : List.of(((FluidStack) displayed).getHoverName()));
                }
                callbacks.forEach(callback -> callback.onRichTooltip(this, tooltip::add));
            }
            return new Slot(role, name, x, y, visible, ingredients.stream().map(i -> Objects.toString(i, "-")).toList(),
                Objects.toString(displayed, null), tooltip.stream().map(Component::getString).toList());
        }
    }
}
