// Stand-in for Minecraft's AnyOfCondition.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootContext;

public class AnyOfCondition extends CompositeLootItemCondition {
    public static final MapCodec<AnyOfCondition> CODEC = DIRECT_CODEC.listOf().fieldOf("terms").xmap(AnyOfCondition::new, condition -> condition.terms);

    public AnyOfCondition(List<LootItemCondition> terms) {
        super(terms);
    }

    public boolean test(LootContext context) {
        return terms.stream().anyMatch(term -> term.test(context));
    }
}
