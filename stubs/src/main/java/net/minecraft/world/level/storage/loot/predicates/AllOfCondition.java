// Stand-in for Minecraft's AllOfCondition.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootContext;

public class AllOfCondition extends CompositeLootItemCondition {
    public static final MapCodec<AllOfCondition> CODEC = DIRECT_CODEC.listOf().fieldOf("terms").xmap(AllOfCondition::new, condition -> condition.terms);

    public AllOfCondition(List<LootItemCondition> terms) {
        super(terms);
    }

    public boolean test(LootContext context) {
        return terms.stream().allMatch(term -> term.test(context));
    }
}
