// Stand-in for Minecraft's DamageSourceCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;

import net.minecraft.advancements.critereon.DamageSourcePredicate;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public record DamageSourceCondition(Optional<DamageSourcePredicate> predicate) implements LootItemCondition {
    public boolean test(LootContext context) {
        DamageSource source = context.getParamOrNull(LootContextParams.DAMAGE_SOURCE);
        Vec3 origin = context.getParamOrNull(LootContextParams.ORIGIN);
        return origin != null && source != null && predicate.map(damage -> damage.matches(context.getLevel(), origin, source)).orElse(true);
    }
}
