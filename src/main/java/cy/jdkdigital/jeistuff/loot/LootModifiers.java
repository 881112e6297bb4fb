package cy.jdkdigital.jeistuff.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.mixin.LootModifierInvoker;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.AllOfCondition;
import net.minecraft.world.level.storage.loot.predicates.AnyOfCondition;
import net.minecraft.world.level.storage.loot.predicates.CompositeLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

/**
 * The registered global loot modifiers, and the tables and blocks each of them can touch.
 */
public final class LootModifiers {
    public static final LootModifierManager MANAGER = new LootModifierManager();

    /**
     * Compared against the "condition" type id in the encoded JSON.
     */
    private static final String ALL_OF = "minecraft:all_of";

    /**
     * A modifier that cannot be read is skipped, and reported only once.
     */
    private static final Set<String> UNREADABLE = new HashSet<>();

    /**
     * Modifiers, together with the parameter they wanted, that were skipped because the context did not have it.
     */
    private static final Set<String> INAPPLICABLE = new HashSet<>();

    private static List<Entry> cached = List.of();
    private static boolean loaded;

    private LootModifiers() {
    }

    /**
     * Forces a reread on the next call.
     */
    public static void invalidate() {
        // Without the reset of loaded, the emptied cache would be served as a real result.
        cached = List.of();
        loaded = false;
        // Every modifier gets another chance after a reload.
        UNREADABLE.clear();
        INAPPLICABLE.clear();
    }

    /**
     * Reads every registered modifier once, encoding it back to JSON to find its conditions, tables and blocks.
     * The result is cached until invalidated.
     */
    public static List<Entry> all(ServerLevel level) {
        // The flag separates "not read yet" from a real empty result, so an empty cache is not
        // reread on each call.
        if (loaded) {
            return cached;
        }
        // Encoding needs registry access so registry-backed fields inside a modifier can be
        // written.
        var ops = level.registryAccess().createSerializationContext(JsonOps.INSTANCE);
        Collection<ResourceLocation> known = level.getServer().reloadableRegistries().getKeys(Registries.LOOT_TABLE);
        List<Entry> entries = new ArrayList<>();
        for (IGlobalLootModifier modifier : MANAGER.getAllLootMods()) {
            // A modifier that cannot be encoded is left out entirely and warned about once per
            // class.
            JsonElement json = IGlobalLootModifier.DIRECT_CODEC.encodeStart(ops, modifier).result().orElse(null);
            if (json == null) {
                unreadable(modifier, new IllegalArgumentException("it cannot be encoded"));
                continue;
            }
            entries.add(new Entry(modifier, conditionsOf(json, ops), tablesOf(json, known), blocksOf(json)));
        }
        // The cache is immutable so callers cannot alter what later calls return.
        cached = List.copyOf(entries);
        loaded = true;
        JeiStuff.LOGGER.info("JEIStuff reading {} global loot modifiers", cached.size());
        return cached;
    }

    /**
     * Runs the modifier against an empty list and returns what it adds. A modifier that throws adds nothing.
     */
    public static List<ItemStack> additions(IGlobalLootModifier modifier, LootContext context) {
        if (modifier instanceof LootModifierInvoker invoker) {
            try {
                // Runs against a fresh mutable list. Modifiers not implementing the invoker add
                // nothing.
                return List.copyOf(invoker.jeistuff$doApply(new ObjectArrayList<>(), context));
            } catch (NoSuchElementException e) {
                if (!missingParameter(modifier, e)) {
                    unreadable(modifier, e);
                }
            } catch (Throwable t) {
                unreadable(modifier, t);
            }
        }
        return List.of();
    }

    /**
     * A modifier that reaches for a parameter the context does not have is not broken. Naming the thing it wanted is
     * what separates that from a real failure.
     */
    private static boolean missingParameter(IGlobalLootModifier modifier, NoSuchElementException e) {
        String missing = e.getMessage();
        // The colon check stops a bare word from parsing as a default-namespace id. Any other
        // message counts as a real failure.
        if (missing == null || !missing.contains(":") || ResourceLocation.tryParse(missing) == null) {
            return false;
        }
        // Logged once per class and parameter pair until the next invalidate.
        if (INAPPLICABLE.add(modifier.getClass().getName() + missing)) {
            JeiStuff.LOGGER.debug("JEIStuff loot modifier {} wants {}, so it is skipped on tables that have none", modifier.getClass().getName(), missing);
        }
        return true;
    }

    private static void unreadable(IGlobalLootModifier modifier, Throwable t) {
        // Reported once per class, so several instances of one class share a single warning.
        if (UNREADABLE.add(modifier.getClass().getName())) {
            JeiStuff.LOGGER.warn(
                "JEIStuff cannot read loot modifier {}, whatever it adds will be missing ({}: {})",
                modifier.getClass().getName(),
                t.getClass().getSimpleName(),
                t.getMessage());
            JeiStuff.LOGGER.debug("JEIStuff loot modifier {} threw", modifier.getClass().getName(), t);
        }
    }

    /**
     * Every string field outside the conditions that names a known loot table.
     */
    private static List<ResourceLocation> tablesOf(JsonElement json, Collection<ResourceLocation> known) {
        if (!json.isJsonObject()) {
            return List.of();
        }
        List<ResourceLocation> tables = new ArrayList<>();
        for (var field : json.getAsJsonObject().entrySet()) {
            // Ids inside conditions are ignored. Only top-level string fields are checked, not
            // nested objects or arrays.
            if (field.getKey().equals("conditions")) {
                continue;
            }
            if (!field.getValue().isJsonPrimitive() || !field.getValue().getAsJsonPrimitive().isString()) {
                continue;
            }
            ResourceLocation id = ResourceLocation.tryParse(field.getValue().getAsString());
            // A string that parses as an id but names no loaded table is ignored.
            if (id != null && known.contains(id)) {
                tables.add(id);
            }
        }
        return List.copyOf(tables);
    }

    /**
     * Blocks named by the modifier's conditions, looking into all_of terms.
     */
    private static List<ResourceLocation> blocksOf(JsonElement json) {
        if (!json.isJsonObject()) {
            return List.of();
        }
        JsonElement conditions = json.getAsJsonObject().get("conditions");
        if (conditions == null || !conditions.isJsonArray()) {
            return List.of();
        }
        List<ResourceLocation> blocks = new ArrayList<>();
        for (JsonElement element : conditions.getAsJsonArray()) {
            collectBlocks(element, blocks);
        }
        return List.copyOf(blocks);
    }

    private static void collectBlocks(JsonElement element, List<ResourceLocation> blocks) {
        if (!element.isJsonObject()) {
            return;
        }
        JsonObject object = element.getAsJsonObject();
        JsonElement condition = object.get("condition");
        // Only all_of is descended into. Blocks inside any_of or inverted terms are not collected.
        if (condition != null && condition.isJsonPrimitive() && ALL_OF.equals(condition.getAsString())) {
            JsonElement terms = object.get("terms");
            if (terms != null && terms.isJsonArray()) {
                for (JsonElement term : terms.getAsJsonArray()) {
                    collectBlocks(term, blocks);
                }
            }
            return;
        }
        JsonElement block = object.get("block");
        if (block != null && block.isJsonPrimitive() && block.getAsJsonPrimitive().isString()) {
            ResourceLocation id = ResourceLocation.tryParse(block.getAsString());
            // Only ids of registered blocks are kept.
            if (id != null && BuiltInRegistries.BLOCK.containsKey(id)) {
                blocks.add(id);
            }
        }
    }

    private static List<LootItemCondition> conditionsOf(JsonElement json, DynamicOps<JsonElement> ops) {
        if (!json.isJsonObject()) {
            return List.of();
        }
        JsonElement conditions = json.getAsJsonObject().get("conditions");
        if (conditions == null) {
            return List.of();
        }
        // If any condition fails to decode, the whole list is dropped. The modifier then has no
        // conditions and targets every table.
        return LootItemCondition.DIRECT_CODEC.listOf().parse(ops, conditions).result().orElse(List.of());
    }

    /**
     * A modifier with its decoded conditions and the tables and blocks it names.
     */
    public record Entry(IGlobalLootModifier modifier, List<LootItemCondition> conditions, List<ResourceLocation> tables, List<ResourceLocation> blocks) {
        /**
         * Only table id conditions are consulted. Every other condition is taken to allow the
         * table.
         */
        public boolean targets(LootContext context) {
            return targets(conditions, context);
        }

        private static boolean targets(List<LootItemCondition> conditions, LootContext context) {
            for (LootItemCondition condition : conditions) {
                if (!targets(condition, context)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Whether the table id conditions in this condition allow the context's table. Conditions that name no table
         * do not restrict it.
         */
        private static boolean targets(LootItemCondition condition, LootContext context) {
            if (condition instanceof LootTableIdCondition target) {
                return target.test(context);
            }
            if (condition instanceof AllOfCondition all) {
                return targets(all.terms, context);
            }
            if (condition instanceof InvertedLootItemCondition inverted) {
                // A negation only rules the table out when its term names a table.
                return !namesTable(inverted.term()) || !targets(inverted.term(), context);
            }
            // Terms that name no table are skipped. Once any term names one, at least one such
            // term must match.
            if (condition instanceof AnyOfCondition any) {
                boolean named = false;
                for (LootItemCondition term : any.terms) {
                    if (!namesTable(term)) {
                        continue;
                    }
                    named = true;
                    if (targets(term, context)) {
                        return true;
                    }
                }
                // An any_of that names no table does not restrict it.
                return !named;
            }
            return true;
        }

        /**
         * A table can only be named by the condition itself, or by a tree holding one.
         */
        private static boolean namesTable(LootItemCondition condition) {
            if (condition instanceof LootTableIdCondition) {
                return true;
            }
            // Covers all_of and any_of through their shared terms, and negations through their
            // inner term.
            return condition instanceof CompositeLootItemCondition composite && composite.terms.stream().anyMatch(Entry::namesTable)
                || condition instanceof InvertedLootItemCondition inverted && namesTable(inverted.term());
        }
    }
}
