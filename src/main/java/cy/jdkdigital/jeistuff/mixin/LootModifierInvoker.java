/*
 * Lets code outside LootModifier call its protected doApply, running one modifier's change on a
 * list of generated stacks with a given loot context.
 */
package cy.jdkdigital.jeistuff.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LootModifier.class)
public interface LootModifierInvoker
{
    @Invoker("doApply")
    ObjectArrayList<ItemStack> jeistuff$doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
