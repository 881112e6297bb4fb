// Stand-in for Minecraft's ReloadableServerRegistries.
package net.minecraft.server;

import java.util.Collection;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    public record Holder(RegistryAccess get) {
        public Collection<ResourceLocation> getKeys(ResourceKey<? extends Registry<?>> registry) {
            return get.registryOrThrow(registry).keySet();
        }

        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return get.<LootTable>registryOrThrow(Registries.LOOT_TABLE).getOptional(key.location()).orElse(LootTable.EMPTY);
        }
    }
}
