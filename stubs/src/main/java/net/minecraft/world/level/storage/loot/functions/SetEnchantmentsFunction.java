// Stand-in for Minecraft's SetEnchantmentsFunction.
package net.minecraft.world.level.storage.loot.functions;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetEnchantmentsFunction extends LootItemConditionalFunction {
    /**
     * Minecraft also has an add flag; this stub has none.
     */
    public final Map<Holder<Enchantment>, NumberProvider> enchantments;

    public SetEnchantmentsFunction(List<LootItemCondition> predicates, Map<Holder<Enchantment>, NumberProvider> enchantments) {
        super(predicates);
        this.enchantments = enchantments;
    }
}
