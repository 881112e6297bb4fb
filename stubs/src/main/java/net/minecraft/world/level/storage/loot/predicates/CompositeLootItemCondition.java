// Stand-in for Minecraft's CompositeLootItemCondition, fields public per the mod's AT.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.List;

public abstract class CompositeLootItemCondition implements LootItemCondition {
    public final List<LootItemCondition> terms;

    protected CompositeLootItemCondition(List<LootItemCondition> terms) {
        this.terms = terms;
    }
}
