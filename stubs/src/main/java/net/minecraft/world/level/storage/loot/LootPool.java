// Stand-in for Minecraft's LootPool, fields public per the mod's AT.
package net.minecraft.world.level.storage.loot;

import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    public final List<LootPoolEntryContainer> entries;
    public final List<LootItemCondition> conditions;
    public final List<LootItemFunction> functions;
    public final NumberProvider rolls;

    /**
     * bonusRolls is not kept, unlike Minecraft's pool.
     */
    public LootPool(List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions, List<LootItemFunction> functions, NumberProvider rolls, NumberProvider bonusRolls) {
        this.entries = entries;
        this.conditions = conditions;
        this.functions = functions;
        this.rolls = rolls;
    }
}
