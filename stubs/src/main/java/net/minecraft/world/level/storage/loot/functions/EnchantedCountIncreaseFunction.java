// Stand-in for Minecraft's EnchantedCountIncreaseFunction.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class EnchantedCountIncreaseFunction extends LootItemConditionalFunction {
    public final Holder<Enchantment> enchantment;
    public final NumberProvider value;
    public final int limit;

    public EnchantedCountIncreaseFunction(List<LootItemCondition> predicates, Holder<Enchantment> enchantment, NumberProvider value, int limit) {
        super(predicates);
        this.enchantment = enchantment;
        this.value = value;
        this.limit = limit;
    }
}
