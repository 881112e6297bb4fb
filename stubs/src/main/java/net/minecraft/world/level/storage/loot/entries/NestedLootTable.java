// Stand-in for Minecraft's NestedLootTable.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.datafixers.util.Either;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class NestedLootTable extends LootPoolSingletonContainer {
    public final Either<ResourceKey<LootTable>, LootTable> contents;

    public NestedLootTable(Either<ResourceKey<LootTable>, LootTable> contents, int weight, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(weight, conditions, functions);
        this.contents = contents;
    }
}
