// Stand-in for Minecraft 1.21.1's LootParams.
package net.minecraft.world.level.storage.loot;

import java.util.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.*;

public record LootParams(ServerLevel getLevel, Map<LootContextParam<?>, Object> params) {
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new IdentityHashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public LootParams create(LootContextParamSet paramSet) {
            for (LootContextParam<?> param : paramSet.getRequired()) {
                if (!params.containsKey(param)) {
                    throw new IllegalArgumentException("Missing required parameter " + param.getName());
                }
            }
            return new LootParams(level, Map.copyOf(params));
        }
    }
}
