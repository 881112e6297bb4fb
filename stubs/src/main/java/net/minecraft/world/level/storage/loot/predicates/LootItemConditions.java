// Stand-in for Minecraft 1.21.1's LootItemConditions.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

import org.jetbrains.annotations.Nullable;

public final class LootItemConditions {
    public static final LootItemConditionType INVERTED = register("inverted", InvertedLootItemCondition.CODEC);
    public static final LootItemConditionType ANY_OF = register("any_of", AnyOfCondition.CODEC);
    public static final LootItemConditionType ALL_OF = register("all_of", AllOfCondition.CODEC);
    public static final LootItemConditionType RANDOM_CHANCE = register("random_chance", LootItemRandomChanceCondition.CODEC);
    // Types without a codec here cannot be written or read; the mod builds those in code only.
    public static final LootItemConditionType RANDOM_CHANCE_WITH_ENCHANTED_BONUS = register("random_chance_with_enchanted_bonus", null);
    public static final LootItemConditionType ENTITY_PROPERTIES = register("entity_properties", null);
    public static final LootItemConditionType KILLED_BY_PLAYER = register("killed_by_player", null);
    public static final LootItemConditionType BLOCK_STATE_PROPERTY = register("block_state_property", LootItemBlockStatePropertyCondition.CODEC);
    public static final LootItemConditionType MATCH_TOOL = register("match_tool", null);
    public static final LootItemConditionType TABLE_BONUS = register("table_bonus", null);
    public static final LootItemConditionType SURVIVES_EXPLOSION = register("survives_explosion", null);
    public static final LootItemConditionType DAMAGE_SOURCE_PROPERTIES = register("damage_source_properties", null);
    // NeoForge registers this one from NeoForgeMod.
    public static final LootItemConditionType LOOT_TABLE_ID = register("neoforge:loot_table_id", LootTableIdCondition.CODEC);

    private LootItemConditions() {
    }

    static void bootstrap() {
    }

    private static LootItemConditionType register(String name, @Nullable MapCodec<? extends LootItemCondition> codec) {
        return Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE, ResourceLocation.parse(name), new LootItemConditionType(codec));
    }
}
