// Stand-in for Minecraft 1.21.1's DamageSourcePredicate.
package net.minecraft.advancements.critereon;

import java.util.*;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.phys.Vec3;

public record DamageSourcePredicate(List<TagPredicate<DamageType>> tags, Optional<EntityPredicate> directEntity, Optional<EntityPredicate> sourceEntity) {
    public boolean matches(ServerLevel level, Vec3 position, DamageSource source) {
        for (TagPredicate<DamageType> tag : tags) {
            // Damage types are data: their tags live in the level's registry.
            boolean tagged = level.registryAccess().<DamageType>registryOrThrow(Registries.DAMAGE_TYPE).getTag(tag.tag())
                    .map(members -> members.contents().contains(source.typeHolder())).orElse(false);
            if (tagged != tag.expected()) {
                return false;
            }
        }
        return directEntity.map(predicate -> predicate.matches(level, position, source.getDirectEntity())).orElse(true)
                && sourceEntity.map(predicate -> predicate.matches(level, position, source.getEntity())).orElse(true);
    }
}
