// Stand-in for Minecraft's EntityFlagsPredicate.
package net.minecraft.advancements.critereon;

import java.util.Optional;

import net.minecraft.world.entity.Entity;

public record EntityFlagsPredicate(Optional<Boolean> isOnFire) {
    public boolean matches(Entity entity) {
        // Only the on-fire flag is checked; Minecraft's predicate also has crouching, sprinting,
        // swimming and baby flags.
        return isOnFire.isEmpty() || isOnFire.get() == entity.isOnFire();
    }
}
