// Stand-in for Minecraft's EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.get(DataComponents.ENCHANTMENTS) instanceof ItemEnchantments enchantments ? enchantments.getLevel(enchantment) : 0;
    }

    public static int getEnchantmentLevel(Holder<Enchantment> enchantment, LivingEntity entity) {
        // Main hand only; Minecraft takes the highest level across the enchantment's slots.
        return getItemEnchantmentLevel(enchantment, entity.getMainHandItem());
    }
}
