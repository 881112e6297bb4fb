// Stand-in for Minecraft's EnchantRandomlyFunction.
package net.minecraft.world.level.storage.loot.functions;

import java.util.*;

import net.minecraft.core.HolderSet;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Lacks Minecraft's onlyCompatible flag.
 */
public class EnchantRandomlyFunction extends LootItemConditionalFunction {
    public final Optional<HolderSet<Enchantment>> options;

    public EnchantRandomlyFunction(List<LootItemCondition> predicates, Optional<HolderSet<Enchantment>> options) {
        super(predicates);
        this.options = options;
    }
}
