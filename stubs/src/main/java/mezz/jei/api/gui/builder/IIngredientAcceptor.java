// Stand-in for JEI's IIngredientAcceptor.
package mezz.jei.api.gui.builder;

import java.util.*;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.ingredients.*;
import mezz.jei.api.neoforge.NeoForgeTypes;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public interface IIngredientAcceptor<THIS extends IIngredientAcceptor<THIS>> {
    <I> THIS addIngredients(IIngredientType<I> type, List<I> ingredients);

    THIS addOptionalTypedIngredients(List<Optional<ITypedIngredient<?>>> ingredients);

    default THIS addIngredients(Ingredient ingredient) {
        return addItemStacks(List.of(ingredient.getItems()));
    }

    default THIS addItemStacks(List<ItemStack> stacks) {
        return addIngredients(VanillaTypes.ITEM_STACK, stacks);
    }

    default THIS addItemStack(ItemStack stack) {
        return addItemStacks(List.of(stack));
    }

    default THIS addFluidStack(Fluid fluid, long amount) {
        return addIngredients(NeoForgeTypes.FLUID_STACK, List.of(new FluidStack(fluid, (int) amount)));
    }
}
