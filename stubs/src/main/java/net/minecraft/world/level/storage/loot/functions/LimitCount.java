// Stand-in for Minecraft's LimitCount.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;

import net.minecraft.world.level.storage.loot.IntRange;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LimitCount extends LootItemConditionalFunction {
    public final IntRange limiter;

    public LimitCount(List<LootItemCondition> predicates, IntRange limiter) {
        super(predicates);
        this.limiter = limiter;
    }
}
