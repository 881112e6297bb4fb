// Stand-in for Minecraft's LootParams.
package net.minecraft.world.level.storage.loot;

import java.util.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.*;

public record LootParams(ServerLevel getLevel, Map<LootContextParam<?>, Object> params) {
    public record Builder(ServerLevel level, Map<LootContextParam<?>, Object> params) {
        public Builder(ServerLevel level) {
            this(level, new IdentityHashMap<>());
        }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public LootParams create(LootContextParamSet paramSet) {
            // The set goes unchecked; Minecraft throws on missing or disallowed parameters.
            return new LootParams(level, params);
        }
    }
}
