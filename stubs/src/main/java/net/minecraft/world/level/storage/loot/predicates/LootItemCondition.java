// Stand-in for Minecraft's LootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public interface LootItemCondition extends Predicate<LootContext> {
    // Types register on the codec's first use, not at bootstrap.
    Codec<LootItemCondition> DIRECT_CODEC = Codec.lazyInitialized(() -> LootItemConditions.CODEC);

    // A condition's type and parameters come from its class unless overridden.
    default LootItemConditionType getType() {
        return LootItemConditions.TYPES.get(getClass());
    }

    default Set<LootContextParam<?>> getReferencedContextParams() {
        return LootItemConditions.PARAMS.getOrDefault(getClass(), Set.of());
    }
}
