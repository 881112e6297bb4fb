// Stand-in for Minecraft's EnchantWithLevelsFunction.
package net.minecraft.world.level.storage.loot.functions;

import java.util.*;

import net.minecraft.core.HolderSet;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Lacks Minecraft's levels provider.
 */
public class EnchantWithLevelsFunction extends LootItemConditionalFunction {
    public final Optional<HolderSet<Enchantment>> options;

    public EnchantWithLevelsFunction(List<LootItemCondition> predicates, Optional<HolderSet<Enchantment>> options) {
        super(predicates);
        this.options = options;
    }
}
