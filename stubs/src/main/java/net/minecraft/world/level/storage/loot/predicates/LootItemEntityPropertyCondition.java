// Stand-in for Minecraft's LootItemEntityPropertyCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.*;

import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.*;

public record LootItemEntityPropertyCondition(Optional<EntityPredicate> predicate, LootContext.EntityTarget entityTarget) implements LootItemCondition {
    public boolean test(LootContext context) {
        return predicate.isEmpty() || predicate.get().matches(context.getLevel(), context.getParamOrNull(LootContextParams.ORIGIN), context.getParamOrNull(entityTarget.getParam()));
    }

    public Set<LootContextParam<?>> getReferencedContextParams() {
        return Set.of(LootContextParams.ORIGIN, entityTarget.getParam());
    }
}
