// Stand-in for NeoForge 21.1's LootModifierManager.
package net.neoforged.neoforge.common.loot;

import com.google.gson.*;
import com.mojang.serialization.JsonOps;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.*;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.LoggerFactory;

public class LootModifierManager extends SimpleJsonResourceReloadListener {
    private Map<ResourceLocation, IGlobalLootModifier> registeredLootModifiers = Map.of();

    public LootModifierManager() {
        super(new Gson(), "loot_modifiers");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resources, ProfilerFiller profiler) {
        Map<ResourceLocation, IGlobalLootModifier> modifiers = new LinkedHashMap<>();
        files.forEach((id, json) -> {
            var read = IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, json);
            read.result().ifPresentOrElse(modifier -> modifiers.put(id, modifier), () -> LoggerFactory.getLogger(LootModifierManager.class).warn("Could not read loot modifier {}: {}", id, read.error().orElse("")));
        });
        registeredLootModifiers = modifiers;
    }

    public Collection<IGlobalLootModifier> getAllLootMods() {
        return registeredLootModifiers.values();
    }
}
