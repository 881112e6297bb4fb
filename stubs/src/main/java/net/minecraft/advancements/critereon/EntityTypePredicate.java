// Stand-in for Minecraft's EntityTypePredicate.
package net.minecraft.advancements.critereon;

import net.minecraft.core.HolderSet;
import net.minecraft.world.entity.EntityType;

public record EntityTypePredicate(HolderSet<EntityType<?>> types) {
    public boolean matches(EntityType<?> type) {
        return types.stream().anyMatch(holder -> holder.value() == type);
    }
}
