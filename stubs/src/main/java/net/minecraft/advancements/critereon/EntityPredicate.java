// Stand-in for Minecraft's EntityPredicate.
package net.minecraft.advancements.critereon;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record EntityPredicate(Optional<EntityTypePredicate> entityType, Optional<EntityFlagsPredicate> flags) {
    public boolean matches(ServerLevel level, Vec3 position, Entity entity) {
        // Level and position are ignored and only type and flags are tested, unlike Minecraft's
        // predicate, which checks more.
        return entity != null
                && entityType.map(type -> type.matches(entity.getType())).orElse(true)
                && flags.map(flag -> flag.matches(entity)).orElse(true);
    }
}
