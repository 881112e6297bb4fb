// Stand-in for Minecraft 1.21.1's LootItemConditions.
package net.minecraft.world.level.storage.loot.predicates;

import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

import com.mojang.serialization.*;

import java.util.*;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

public final class LootItemConditions {
    static final Map<Class<?>, LootItemConditionType> TYPES = new HashMap<>();
    static final Map<Class<?>, Set<LootContextParam<?>>> PARAMS = new HashMap<>();
    public static final LootItemConditionType INVERTED = register("inverted", InvertedLootItemCondition.class, InvertedLootItemCondition.CODEC);
    public static final LootItemConditionType ANY_OF = register("any_of", AnyOfCondition.class, AnyOfCondition.CODEC);
    public static final LootItemConditionType ALL_OF = register("all_of", AllOfCondition.class, AllOfCondition.CODEC);
    public static final LootItemConditionType RANDOM_CHANCE = register("random_chance", LootItemRandomChanceCondition.class, LootItemRandomChanceCondition.CODEC);
    // Types without a codec cannot be written or read.
    public static final LootItemConditionType RANDOM_CHANCE_WITH_ENCHANTED_BONUS = register("random_chance_with_enchanted_bonus", LootItemRandomChanceWithEnchantedBonusCondition.class, null, ATTACKING_ENTITY);
    public static final LootItemConditionType ENTITY_PROPERTIES = register("entity_properties", LootItemEntityPropertyCondition.class, null);
    public static final LootItemConditionType KILLED_BY_PLAYER = register("killed_by_player", LootItemKilledByPlayerCondition.class, null, LAST_DAMAGE_PLAYER);
    public static final LootItemConditionType BLOCK_STATE_PROPERTY = register("block_state_property", LootItemBlockStatePropertyCondition.class, LootItemBlockStatePropertyCondition.CODEC, BLOCK_STATE);
    public static final LootItemConditionType MATCH_TOOL = register("match_tool", MatchTool.class, null, TOOL);
    public static final LootItemConditionType TABLE_BONUS = register("table_bonus", BonusLevelTableCondition.class, null, TOOL);
    public static final LootItemConditionType SURVIVES_EXPLOSION = register("survives_explosion", ExplosionCondition.class, null, EXPLOSION_RADIUS);
    public static final LootItemConditionType DAMAGE_SOURCE_PROPERTIES = register("damage_source_properties", DamageSourceCondition.class, null, ORIGIN, DAMAGE_SOURCE);
    // NeoForge registers this one from NeoForgeMod.
    public static final LootItemConditionType LOOT_TABLE_ID = register("neoforge:loot_table_id", LootTableIdCondition.class, LootTableIdCondition.CODEC);
    static final Codec<LootItemCondition> CODEC = BuiltInRegistries.LOOT_CONDITION_TYPE.byNameCodec().dispatch("condition", LootItemCondition::getType, LootItemConditionType::codec);

    private static LootItemConditionType register(String name, Class<?> condition, MapCodec<? extends LootItemCondition> codec, LootContextParam<?>... params) {
        PARAMS.put(condition, Set.of(params));
        return TYPES.computeIfAbsent(condition, key -> Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE, ResourceLocation.parse(name), new LootItemConditionType(codec)));
    }
}
