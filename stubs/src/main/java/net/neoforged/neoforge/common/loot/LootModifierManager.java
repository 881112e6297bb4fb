// Stand-in for NeoForge's LootModifierManager.
package net.neoforged.neoforge.common.loot;

import com.google.gson.*;
import com.mojang.serialization.JsonOps;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.*;
import net.minecraft.util.profiling.ProfilerFiller;

public class LootModifierManager extends SimpleJsonResourceReloadListener {
    private Map<ResourceLocation, IGlobalLootModifier> registeredLootModifiers = Map.of();

    public LootModifierManager() {
        super(new Gson(), "loot_modifiers");
    }

    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resources, ProfilerFiller profiler) {
        Map<ResourceLocation, IGlobalLootModifier> modifiers = new LinkedHashMap<>();
        // Loads every file and drops parse failures unlogged; NeoForge loads only those listed in
        // global_loot_modifiers.json, in its order.
        files.forEach((id, json) -> IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, json).result().ifPresent(modifier -> modifiers.put(id, modifier)));
        registeredLootModifiers = modifiers;
    }

    public Collection<IGlobalLootModifier> getAllLootMods() {
        return registeredLootModifiers.values();
    }
}
