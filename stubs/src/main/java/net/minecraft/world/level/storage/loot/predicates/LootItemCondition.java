// Stand-in for Minecraft 1.21.1's LootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public interface LootItemCondition extends Predicate<LootContext> {
    // The game registers the types at bootstrap; here the codec's first use does.
    Codec<LootItemCondition> DIRECT_CODEC = Codec.lazyInitialized(() -> LootItemConditions.CODEC);

    // Each registered condition class has one type, and the parameters it reads unless it overrides this.
    default LootItemConditionType getType() {
        return LootItemConditions.TYPES.get(getClass());
    }

    default Set<LootContextParam<?>> getReferencedContextParams() {
        return LootItemConditions.PARAMS.getOrDefault(getClass(), Set.of());
    }
}
