// Stand-in for Minecraft 1.21.1's LootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> TYPED_CODEC = BuiltInRegistries.LOOT_CONDITION_TYPE.byNameCodec().dispatch("condition", LootItemCondition::getType, LootItemConditionType::codec);
    // The game registers the types at bootstrap; here the codec's first use does.
    Codec<LootItemCondition> DIRECT_CODEC = Codec.lazyInitialized(() -> {
        LootItemConditions.bootstrap();
        return TYPED_CODEC;
    });

    LootItemConditionType getType();

    default Set<LootContextParam<?>> getReferencedContextParams() {
        return Set.of();
    }
}
