// Stand-in for Minecraft 1.21.1's CompositeLootItemCondition (terms public as by the mod's access transformer).
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

public abstract class CompositeLootItemCondition implements LootItemCondition {
    public final List<LootItemCondition> terms;

    protected CompositeLootItemCondition(List<LootItemCondition> terms) {
        this.terms = terms;
    }

    protected static <T extends CompositeLootItemCondition> MapCodec<T> createCodec(Function<List<LootItemCondition>, T> factory) {
        return LootItemCondition.DIRECT_CODEC.listOf().fieldOf("terms").xmap(factory, condition -> condition.terms);
    }
}
