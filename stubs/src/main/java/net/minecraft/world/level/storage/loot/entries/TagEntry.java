// Stand-in for Minecraft's TagEntry.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class TagEntry extends LootPoolSingletonContainer {
    public final TagKey<Item> tag;
    public final boolean expand;

    public TagEntry(TagKey<Item> tag, boolean expand, int weight, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(weight, conditions, functions);
        this.tag = tag;
        this.expand = expand;
    }
}
