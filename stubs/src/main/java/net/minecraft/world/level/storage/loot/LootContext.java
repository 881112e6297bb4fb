// Stand-in for Minecraft's LootContext.
package net.minecraft.world.level.storage.loot;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

public class LootContext {
    private final LootParams params;
    // No random sequences: each context rolls a fresh source.
    private final RandomSource random = RandomSource.create();
    private ResourceLocation queriedLootTableId;

    private LootContext(LootParams params) {
        this.params = params;
    }

    public boolean hasParam(LootContextParam<?> param) {
        return params.params().containsKey(param);
    }

    // The message is the parameter's id, as in the game.
    public <T> T getParam(LootContextParam<T> param) {
        return Optional.ofNullable(getParamOrNull(param)).orElseThrow(() -> new NoSuchElementException(param.getName().toString()));
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) {
        return (T) params.params().get(param);
    }

    public RandomSource getRandom() {
        return random;
    }

    public ServerLevel getLevel() {
        return params.getLevel();
    }

    // As in NeoForge, the first table to query the context names it for good.
    public void setQueriedLootTableId(ResourceLocation id) {
        if (queriedLootTableId == null) {
            queriedLootTableId = id;
        }
    }

    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId == null ? LootTableIdCondition.UNKNOWN_LOOT_TABLE : queriedLootTableId;
    }

    public record Builder(LootParams params) {
        public LootContext create(Optional<ResourceLocation> randomSequence) {
            return new LootContext(params);
        }
    }

    public enum EntityTarget {
        THIS,
        ATTACKER;

        public LootContextParam<? extends Entity> getParam() {
            return this == THIS ? LootContextParams.THIS_ENTITY : LootContextParams.ATTACKING_ENTITY;
        }
    }
}
