// Stand-in for Minecraft's InvertedLootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;

import java.util.Set;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public record InvertedLootItemCondition(LootItemCondition term) implements LootItemCondition {
    public static final MapCodec<InvertedLootItemCondition> CODEC = DIRECT_CODEC.fieldOf("term").xmap(InvertedLootItemCondition::new, InvertedLootItemCondition::term);

    public boolean test(LootContext context) {
        return !term.test(context);
    }

    public Set<LootContextParam<?>> getReferencedContextParams() {
        return term.getReferencedContextParams();
    }
}
