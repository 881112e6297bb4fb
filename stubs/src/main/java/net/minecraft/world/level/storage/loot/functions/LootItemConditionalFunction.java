// Stand-in for Minecraft's LootItemConditionalFunction, fields public per the mod's AT.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;

import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootItemConditionalFunction implements LootItemFunction {
    public final List<LootItemCondition> predicates;

    protected LootItemConditionalFunction(List<LootItemCondition> predicates) {
        this.predicates = predicates;
    }
}
