// Stand-in for Minecraft's LootItemConditions.
package net.minecraft.world.level.storage.loot.predicates;

import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

import com.mojang.serialization.*;

import java.util.*;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

/**
 * Only the condition types below are registered, fewer than Minecraft has, which also include
 * types such as value_check, weather_check and location_check.
 */
public final class LootItemConditions {
    static final Map<Class<?>, LootItemConditionType> TYPES = new HashMap<>();
    static final Map<Class<?>, Set<LootContextParam<?>>> PARAMS = new HashMap<>();
    static final Codec<LootItemCondition> CODEC = BuiltInRegistries.LOOT_CONDITION_TYPE.byNameCodec().dispatch("condition", LootItemCondition::getType, LootItemConditionType::codec);

    static {
        register("inverted", InvertedLootItemCondition.class, InvertedLootItemCondition.CODEC);
        register("any_of", AnyOfCondition.class, AnyOfCondition.CODEC);
        register("all_of", AllOfCondition.class, AllOfCondition.CODEC);
        register("random_chance", LootItemRandomChanceCondition.class, LootItemRandomChanceCondition.CODEC);
        // Types without a codec cannot be written or read.
        register("random_chance_with_enchanted_bonus", LootItemRandomChanceWithEnchantedBonusCondition.class, null, ATTACKING_ENTITY);
        register("entity_properties", LootItemEntityPropertyCondition.class, null);
        register("killed_by_player", LootItemKilledByPlayerCondition.class, null, LAST_DAMAGE_PLAYER);
        register("block_state_property", LootItemBlockStatePropertyCondition.class, LootItemBlockStatePropertyCondition.CODEC, BLOCK_STATE);
        register("match_tool", MatchTool.class, null, TOOL);
        register("table_bonus", BonusLevelTableCondition.class, null, TOOL);
        register("survives_explosion", ExplosionCondition.class, null, EXPLOSION_RADIUS);
        register("damage_source_properties", DamageSourceCondition.class, null, ORIGIN, DAMAGE_SOURCE);
        register("neoforge:loot_table_id", LootTableIdCondition.class, LootTableIdCondition.CODEC);
    }

    private static void register(String name, Class<?> condition, MapCodec<? extends LootItemCondition> codec, LootContextParam<?>... params) {
        PARAMS.put(condition, Set.of(params));
        TYPES.put(condition, Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE, ResourceLocation.parse(name), new LootItemConditionType(codec)));
    }
}
