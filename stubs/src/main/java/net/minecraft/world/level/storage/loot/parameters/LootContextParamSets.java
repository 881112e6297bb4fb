// Stand-in for Minecraft's LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

import java.util.Set;

public final class LootContextParamSets {
    /**
     * No required subset here, and block_entity is left out, unlike Minecraft.
     */
    public static final LootContextParamSet EMPTY = new LootContextParamSet(Set.of());
    public static final LootContextParamSet COMMAND = new LootContextParamSet(Set.of(ORIGIN, THIS_ENTITY));
    public static final LootContextParamSet BLOCK = new LootContextParamSet(Set.of(BLOCK_STATE, ORIGIN, TOOL, THIS_ENTITY, EXPLOSION_RADIUS));
    public static final LootContextParamSet ALL_PARAMS = new LootContextParamSet(Set.of(THIS_ENTITY, LAST_DAMAGE_PLAYER, DAMAGE_SOURCE, ATTACKING_ENTITY, DIRECT_ATTACKING_ENTITY, ORIGIN, BLOCK_STATE, TOOL, EXPLOSION_RADIUS));
}
