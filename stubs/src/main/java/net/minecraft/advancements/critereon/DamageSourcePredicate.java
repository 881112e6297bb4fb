// Stand-in for Minecraft's DamageSourcePredicate.
package net.minecraft.advancements.critereon;

import java.util.*;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.phys.Vec3;

public record DamageSourcePredicate(List<TagPredicate<DamageType>> tags, Optional<EntityPredicate> directEntity, Optional<EntityPredicate> sourceEntity) {
    public boolean matches(ServerLevel level, Vec3 position, DamageSource source) {
        // Damage types are data: their tags live in the level's registry.
        Registry<DamageType> types = level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE);
        return tags.stream().allMatch(tag -> types.getTag(tag.tag()).map(members -> members.contents().contains(source.typeHolder())).orElse(false) == tag.expected())
                && directEntity.map(predicate -> predicate.matches(level, position, source.getDirectEntity())).orElse(true)
                && sourceEntity.map(predicate -> predicate.matches(level, position, source.getEntity())).orElse(true);
    }
}
