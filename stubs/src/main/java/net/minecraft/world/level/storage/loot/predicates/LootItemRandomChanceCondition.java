// Stand-in for Minecraft's LootItemRandomChanceCondition.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.*;

public record LootItemRandomChanceCondition(NumberProvider chance) implements LootItemCondition {
    // Only constant chances pass the codec here.
    public static final MapCodec<LootItemRandomChanceCondition> CODEC = ConstantValue.INLINE_CODEC.<NumberProvider>xmap(constant -> constant, provider -> (ConstantValue) provider)
            .fieldOf("chance").xmap(LootItemRandomChanceCondition::new, LootItemRandomChanceCondition::chance);

    public boolean test(LootContext context) {
        return context.getRandom().nextFloat() < chance.getFloat(context);
    }
}
