// Stand-in for Minecraft 1.21.1's LootContext, with NeoForge's queried loot table id.
package net.minecraft.world.level.storage.loot;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

import org.jetbrains.annotations.Nullable;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    @Nullable
    private ResourceLocation queriedLootTableId;

    private LootContext(LootParams params, RandomSource random) {
        this.params = params;
        this.random = random;
    }

    public boolean hasParam(LootContextParam<?> param) {
        return params.params().containsKey(param);
    }

    // The message is the parameter's id, as in the game.
    public <T> T getParam(LootContextParam<T> param) {
        T value = getParamOrNull(param);
        if (value == null) {
            throw new NoSuchElementException(param.getName().toString());
        }
        return value;
    }

    @Nullable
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
    public void setQueriedLootTableId(@Nullable ResourceLocation id) {
        if (queriedLootTableId == null) {
            queriedLootTableId = id;
        }
    }

    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId == null ? LootTableIdCondition.UNKNOWN_LOOT_TABLE : queriedLootTableId;
    }

    public static class Builder {
        private final LootParams params;

        public Builder(LootParams params) {
            this.params = params;
        }

        // No random sequences are kept here: every context rolls on a fresh source.
        public LootContext create(Optional<ResourceLocation> randomSequence) {
            return new LootContext(params, RandomSource.create());
        }
    }

    public enum EntityTarget {
        THIS(LootContextParams.THIS_ENTITY),
        ATTACKER(LootContextParams.ATTACKING_ENTITY),
        DIRECT_ATTACKER(LootContextParams.DIRECT_ATTACKING_ENTITY),
        ATTACKING_PLAYER(LootContextParams.LAST_DAMAGE_PLAYER);

        private final LootContextParam<? extends Entity> param;

        EntityTarget(LootContextParam<? extends Entity> param) {
            this.param = param;
        }

        public LootContextParam<? extends Entity> getParam() {
            return param;
        }
    }
}
