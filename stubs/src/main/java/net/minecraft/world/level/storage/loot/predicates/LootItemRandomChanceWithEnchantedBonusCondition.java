// Stand-in for Minecraft's LootItemRandomChanceWithEnchantedBonusCondition.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record LootItemRandomChanceWithEnchantedBonusCondition(float unenchantedChance, LevelBasedValue enchantedChance, Holder<Enchantment> enchantment) implements LootItemCondition {
    public boolean test(LootContext context) {
        int level = context.getParamOrNull(LootContextParams.ATTACKING_ENTITY) instanceof LivingEntity living ? EnchantmentHelper.getEnchantmentLevel(enchantment, living) : 0;
        return context.getRandom().nextFloat() < (level > 0 ? enchantedChance.calculate(level) : unenchantedChance);
    }
}
