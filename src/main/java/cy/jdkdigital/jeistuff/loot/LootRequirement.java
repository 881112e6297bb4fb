/*
 * Turns loot item conditions into short chat Components and caches one result per condition
 * instance in an identity map until invalidate clears it. described looks up the cache or
 * computes. compute picks a case by the condition's concrete class. For inverted, all-of and
 * any-of conditions it calls back into described, so nested terms are cached too. Conditions with
 * no matching case go to a scan of their JSON encoding for biome fields, and after that to a
 * translatable name of their type, which is marked opaque. The opaque flag is carried up through
 * negation and term lists, so callers can tell when any part of a description is only a type name.
 */
package cy.jdkdigital.jeistuff.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.advancements.critereon.EntityFlagsPredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.EntityTypePredicate;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.advancements.critereon.TagPredicate;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.AllOfCondition;
import net.minecraft.world.level.storage.loot.predicates.AnyOfCondition;
import net.minecraft.world.level.storage.loot.predicates.DamageSourceCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

/**
 * Translates a single {@link LootItemCondition} into a short human readable description for the
 * loot table viewer. Conditions that are not understood fall back to the name of their type and
 * are marked opaque.
 */
public final class LootRequirement {

    /**
     * trimPrefix strips this from the start of damage tag paths and biome names, so is_fire
     * becomes fire before title casing.
     */
    private static final String DAMAGE_TAG_PREFIX = "is_";

    /**
     * The namespace whose item members vanillaMember prefers when naming a tool.
     */
    private static final String VANILLA = "minecraft";

    /**
     * JSON fields that hold lists of biomes or biome tags.
     */
    private static final List<String> BIOME_FIELDS = List.of("include", "biomes");

    /**
     * Descriptions cached per condition instance.
     */
    private static final Map<LootItemCondition, Described> DESCRIPTIONS = new IdentityHashMap<>();

    /**
     * Only static helpers; the class is never instantiated.
     */
    private LootRequirement() {
    }

    /**
     * Clears the cached descriptions.
     */
    public static void invalidate() {
        // Cached text reflects the tag contents that were read when it was computed, so entries
        // stay stale until this runs.
        DESCRIPTIONS.clear();
    }

    /**
     * A description and whether it is only a stand-in naming the condition's type rather than
     * describing what it checks.
     */
    public record Described(Optional<Component> text, boolean opaque) {
    }

    /**
     * @return Empty if the condition needs no description.
     */
    public static Optional<Component> describe(LootItemCondition condition) {
        // The result is empty both for conditions that are left undescribed on purpose and when
        // nothing readable could be built, such as an entity condition with no predicate.
        return described(condition).text();
    }

    /**
     * The cache is keyed by identity, so two equal but distinct condition objects are computed
     * separately. Nested terms come back through here, so their results are cached as well.
     */
    public static Described described(LootItemCondition condition) {
        return DESCRIPTIONS.computeIfAbsent(condition, LootRequirement::compute);
    }

    // A description of a condition that is understood.
    private static Described known(Optional<Component> text) {
        return new Described(text, false);
    }

    /**
     * Order matters: specific classes are tested first, the JSON biome scan runs only for whatever
     * is left, and the type-name fallback comes last.
     */
    private static Described compute(LootItemCondition condition) {
        if (condition instanceof LootItemKilledByPlayerCondition) {
            return known(Optional.of(text("killed_by_player")));
        }
        // These conditions get no description.
        if (condition instanceof LootTableIdCondition || condition instanceof LootItemRandomChanceCondition) {
            // These return known with empty text, so they add nothing to a joined list and never
            // make a parent opaque.
            return known(Optional.empty());
        }
        if (condition instanceof LootItemBlockStatePropertyCondition) {
            return known(Optional.empty());
        }
        if (condition instanceof InvertedLootItemCondition inverted) {
            // An inverted tool match reads as "without" the tool.
            if (inverted.term() instanceof MatchTool tool && toolName(tool).isPresent()) {
                return known(toolName(tool).map(name -> Component.translatable(key("without_tool"), name)));
            }
            var term = described(inverted.term());
            // Negation keeps the inner term's opaque flag. If the term has no text, the result is
            // empty too, so a "not" phrase appears only around real text.
            return new Described(term.text().map(it -> Component.translatable(key("not"), it)), term.opaque());
        }
        // A MatchTool with no items predicate skips this and, like any unhandled type, reaches the
        // biome scan and then the type fallback.
        if (condition instanceof MatchTool tool && toolName(tool).isPresent()) {
            return known(toolName(tool).map(name -> Component.translatable(key("with_tool"), name)));
        }
        if (condition instanceof AllOfCondition all) {
            // All-of terms are joined with a literal comma; any-of terms use the translated "or"
            // key instead.
            return describeTerms(all.terms, Component.literal(", "));
        }
        if (condition instanceof AnyOfCondition any) {
            return describeTerms(any.terms, Component.translatable("jeistuff.tooltip.or"));
        }
        if (condition instanceof LootItemEntityPropertyCondition entity) {
            return known(describeEntity(entity));
        }
        if (condition instanceof DamageSourceCondition damage) {
            return known(describeDamage(damage));
        }
        // Checked before the generic fallback: biome names found in the condition describe it better.
        var biomes = describeBiomes(condition);
        if (biomes.isPresent()) {
            return known(biomes);
        }
        // Anything else is named by its type and marked opaque.
        return new Described(Optional.of(describeType(condition)), true);
    }

    /**
     * Encodes the condition to JSON and collects the biome names found in it.
     */
    private static Optional<Component> describeBiomes(LootItemCondition condition) {
        JsonElement json;
        try {
            // An encoding failure ends in empty whether it is thrown or reported as an error
            // result, because result() is empty on error.
            json = LootItemCondition.DIRECT_CODEC.encodeStart(JsonOps.INSTANCE, condition).result().orElse(null);
        } catch (Exception unencodable) {
            return Optional.empty();
        }
        // Only a JSON object root can hold named fields to search.
        if (json == null || !json.isJsonObject()) {
            return Optional.empty();
        }

        // The list keeps insertion order and also serves as the record of names already seen. For
        // example, include ["#minecraft:is_ocean", "minecraft:plains"] yields the title-cased
        // forms of ocean and plains, joined by one space.
        List<String> tags = new ArrayList<>();
        collectBiomeTags(json.getAsJsonObject(), tags);

        return tags.isEmpty() ? Optional.empty() : Optional.of(Component.literal(String.join(" ", tags)));
    }

    /**
     * Searches the whole JSON tree for biome fields (a list, or one "#" tag) and adds each distinct name once.
     */
    private static void collectBiomeTags(JsonObject object, List<String> tags) {
        for (var entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            // Nested objects are walked whatever their key, so biome fields are found at any
            // depth; arrays under other keys are not entered.
            if (value.isJsonObject()) {
                collectBiomeTags(value.getAsJsonObject(), tags);
                continue;
            }
            if (!BIOME_FIELDS.contains(entry.getKey())) {
                continue;
            }

            // A single value is treated as a one-element list.
            for (JsonElement element : value.isJsonArray() ? value.getAsJsonArray().asList() : List.of(value)) {
                // Numbers, booleans, nulls and nested structures inside a biome field are skipped.
                if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
                    continue;
                }
                // The leading # of a tag reference is removed so that tags and plain biome ids
                // parse the same way; an unparsable string gives null and is skipped.
                ResourceLocation tag = ResourceLocation.tryParse(element.getAsString().replaceFirst("^#", ""));
                if (tag != null) {
                    // The path is reduced to its last segment and then to its text after the
                    // prefix, so worldgen/is_forest becomes forest.
                    String name = LootCategories.titleCase(trimPrefix(lastSegment(tag.getPath())));
                    // Duplicates are detected by display name, so two ids that end in the same
                    // segment appear once.
                    if (!tags.contains(name)) {
                        tags.add(name);
                    }
                }
            }
        }
    }

    /**
     * Returns the term descriptions joined with the given separator; opaque if any term is.
     */
    private static Described describeTerms(List<LootItemCondition> terms, Component separator) {
        // Every term is described and cached, even one that yields no text, so its opaque flag is
        // still counted.
        var described = terms.stream().map(LootRequirement::described).toList();

        var parts = described.stream().map(Described::text).flatMap(Optional::stream).toList();
        // The text is empty only when no term produced any. For three terms A, empty and B, the
        // result is A and B with the separator between them, and it is opaque if any of the three
        // terms was.
        return new Described(parts.isEmpty() ? Optional.empty() : Optional.of(ComponentUtils.formatList(parts, separator)), described.stream().anyMatch(Described::opaque));
    }

    private static Optional<Component> describeEntity(LootItemEntityPropertyCondition entity) {
        var predicate = entity.predicate().orElse(null);
        if (predicate == null) {
            return Optional.empty();
        }

        // An on-fire flag that is set to true takes priority over the entity type check.
        if (predicate.flags().flatMap(EntityFlagsPredicate::isOnFire).orElse(false)) {
            return Optional.of(text("on_fire"));
        }

        // Any target other than THIS, such as the killer, reads as killed_by; THIS reads as
        // entity_is.
        boolean killer = entity.entityTarget() != LootContext.EntityTarget.THIS;
        // The result is empty when the predicate has no entity type, even if it constrains
        // something else.
        return predicate.entityType().map(LootRequirement::describeEntityType).map(type -> Component.translatable(key(killer ? "killed_by" : "entity_is"), type));
    }

    private static Optional<Component> toolName(MatchTool tool) {
        // The result is empty when the tool predicate is absent or sets no items.
        return tool.predicate().flatMap(ItemPredicate::items).map(LootRequirement::describeItems);
    }

    /**
     * Prefers the name of a vanilla member; otherwise uses the tag's name or the first member.
     */
    private static Component describeItems(HolderSet<Item> items) {
        // For a tag set, the first vanilla-namespaced member of the bound tag is used. If there is
        // none, or the tag is unbound, the last segment of the tag path is title cased. For a
        // direct set, the first vanilla member is used, else the first member's name, else unknown
        // when the set is empty.
        return items.unwrap()
                .map(tag -> BuiltInRegistries.ITEM.getTag(tag).flatMap(LootRequirement::vanillaMember).orElseGet(() -> Component.literal(LootCategories.titleCase(lastSegment(tag.location().getPath())))), members -> vanillaMember(members).or(() -> members.stream().findFirst().map(holder -> holder.value().getDescription())).orElseGet(() -> text("unknown")));
    }

    private static Optional<Component> vanillaMember(Iterable<Holder<Item>> holders) {
        for (var holder : holders) {
            // Holders that have no key are skipped.
            if (holder.unwrapKey().filter(key -> key.location().getNamespace().equals(VANILLA)).isPresent()) {
                return Optional.of(holder.value().getDescription());
            }
        }
        return Optional.empty();
    }

    /**
     * The part of the path after the last slash.
     */
    private static String lastSegment(String path) {
        int slash = path.lastIndexOf('/');
        // For example, tools/pickaxes gives pickaxes; a path with no slash is returned unchanged.
        return slash < 0 ? path : path.substring(slash + 1);
    }

    private static Component describeEntityType(EntityTypePredicate predicate) {
        // Unlike item and biome tags, the whole entity tag path is title cased, with no segment
        // cut and no prefix trim. A direct list of types is joined with the or separator.
        return predicate.types().unwrap().map(
                tag -> Component.literal(LootCategories.titleCase(tag.location().getPath())),
                types -> join(types.stream().map(Holder::value).map(EntityType::getDescription).toList())
        );
    }

    private static Optional<Component> describeDamage(DamageSourceCondition condition) {
        var predicate = condition.predicate().orElse(null);
        if (predicate == null) {
            return Optional.empty();
        }

        // Only tags expected to match are named; negated tag checks are dropped. The is_ prefix is
        // trimmed from the full path.
        List<Component> tagged = predicate.tags().stream().filter(TagPredicate::expected).<Component>map(tag -> Component.literal(LootCategories.titleCase(trimPrefix(tag.tag().location().getPath())))).toList();
        // Damage tag names take priority over any entity the predicate mentions.
        if (!tagged.isEmpty()) {
            return Optional.of(Component.translatable(key("damage"), join(tagged)));
        }

        // The source entity predicate is preferred and the direct entity is used otherwise; either
        // one becomes killed_by with its entity type.
        return predicate.sourceEntity().or(predicate::directEntity).flatMap(EntityPredicate::entityType).map(LootRequirement::describeEntityType).map(type -> Component.translatable(key("killed_by"), type));
    }

    private static Component describeType(LootItemCondition condition) {
        var id = BuiltInRegistries.LOOT_CONDITION_TYPE.getKey(condition.getType());
        // A condition type that is not registered has no key and is shown as unknown.
        if (id == null) {
            return text("unknown");
        }

        // For example, the type minecraft:time_check looks up
        // jeistuff.condition.minecraft.time_check, and falls back to the title-cased path
        // time_check when no translation exists.
        return Component.translatableWithFallback("jeistuff.condition." + id.getNamespace() + "." + id.getPath(), LootCategories.titleCase(id.getPath()));
    }

    private static Component join(List<Component> parts) {
        return ComponentUtils.formatList(parts, Component.translatable("jeistuff.tooltip.or"));
    }

    private static String trimPrefix(String path) {
        // For example, is_fall gives fall; a path without the prefix is unchanged.
        return path.startsWith(DAMAGE_TAG_PREFIX) ? path.substring(DAMAGE_TAG_PREFIX.length()) : path;
    }

    private static Component text(String name) {
        return Component.translatable(key(name));
    }

    private static String key(String name) {
        // This is the shared prefix for every requirement translation key built here.
        return "jeistuff.requirement." + name;
    }
}
