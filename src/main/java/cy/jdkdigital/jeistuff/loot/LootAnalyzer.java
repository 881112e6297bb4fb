/*
 * Estimates how likely each item is to come out of a loot table, and in what numbers, by reading
 * the table's structure instead of rolling it. analyse resolves the table and walks it table by
 * table and pool by pool. Each pool's entries are flattened into weighted candidates that carry
 * Odds from LootConditions, and each candidate is given a chance for that pool. emit then either
 * goes down into a nested table through walkNested or records the item under a DropKey. Item
 * functions travel down as one list: the entry's first, then the pool's, the table's and those of
 * any enclosing entries. Each analyzer serves one walk: its drops map and its depth and visit
 * counters fill up, build turns them into LootDrops sorted by chance, and the static tag cache
 * lasts until invalidate.
 */
package cy.jdkdigital.jeistuff.loot;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.AlternativesEntry;
import net.minecraft.world.level.storage.loot.entries.CompositeEntryBase;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.entries.SequentialEntry;
import net.minecraft.world.level.storage.loot.entries.TagEntry;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.EnchantRandomlyFunction;
import net.minecraft.world.level.storage.loot.functions.EnchantWithLevelsFunction;
import net.minecraft.world.level.storage.loot.functions.EnchantedCountIncreaseFunction;
import net.minecraft.world.level.storage.loot.functions.LimitCount;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.SetEnchantmentsFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.BinomialDistributionGenerator;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Estimates the drops of a loot table by walking its pools, entries and functions instead of
 * rolling them.
 */
public final class LootAnalyzer {
    /**
     * Nesting depth at which walkNested stops going further; depth counts only the tables on the
     * current chain.
     */
    private static final int MAX_DEPTH = 24;
    /**
     * Total nested tables one analyse call may visit; reaching it cuts the walk short and triggers
     * the warning in analyse.
     */
    private static final int MAX_NESTED_VISITS = 512;
    /**
     * A book whose enchantment choices number from one up to this many is split into one book per
     * enchantment; larger or unnamed sets become one generic book.
     */
    private static final int MAX_NAMED_ENCHANTMENTS = 7;

    /**
     * Shared by every analyzer and filled lazily by tagItems, so tag contents stay frozen until
     * invalidate clears them.
     */
    private static final Map<TagKey<Item>, List<Holder<Item>>> TAG_ITEMS = new HashMap<>();

    private final ServerLevel level;
    /**
     * Built around the optional context; every chance, certainty flag and tool or attacker
     * enchantment level in the walk comes from it.
     */
    private final LootConditions conditions;
    /**
     * Merges all routes to the same DropKey into one Accumulator; insertion order is kept, so
     * drops with equal chance keep the order they were found in after the stable sort in build.
     */
    private final Map<DropKey, Accumulator> drops = new LinkedHashMap<>();
    /**
     * Rises and falls around each nested walk, so it measures the current chain only.
     */
    private int depth;
    /**
     * Only ever incremented, so it counts every nested table this analyzer has entered.
     */
    private int nestedVisits;

    private LootAnalyzer(ServerLevel level, @Nullable LootContext context) {
        this.level = level;
        this.conditions = new LootConditions(context);
    }

    /**
     * Clears both static caches together, so later analyses see current tag contents and
     * requirements.
     */
    public static void invalidate() {
        TAG_ITEMS.clear();
        LootRequirement.invalidate();
    }

    public static List<LootDrop> analyse(ServerLevel level, ResourceKey<LootTable> tableId) {
        return analyse(level, tableId, null);
    }

    /** With a context, score the probabilities against a real situation instead of in the abstract. */
    public static List<LootDrop> analyse(ServerLevel level, ResourceKey<LootTable> tableId, @Nullable LootContext context) {
        // An id that resolves to the empty table gives an empty list without building an analyzer.
        LootTable table = level.getServer().reloadableRegistries().getLootTable(tableId);
        if (table == LootTable.EMPTY) {
            return List.of();
        }

        // Seeding the path with the root id stops a table that nests itself from being walked
        // again.
        Set<ResourceKey<LootTable>> path = new HashSet<>();
        path.add(tableId);

        LootAnalyzer analyzer = new LootAnalyzer(level, context);
        // The root starts with full chance, counted as certain, and with no inherited functions.
        analyzer.walkTable(table, 1, true, path, List.of());

        // Hitting the visit cap only logs; whatever was collected before the cut is still
        // returned.
        if (analyzer.nestedVisits >= MAX_NESTED_VISITS) {
            JeiStuff.LOGGER.warn("JEIStuff stopped walking {} after {} nested tables, its drops may be incomplete", tableId.location(), MAX_NESTED_VISITS);
        }

        return analyzer.build();
    }

    /** Whether the conditions could pass at all in the given context. */
    public static boolean possible(LootContext context, LootContextParamSet requiredParams, List<LootItemCondition> conditions) {
        return LootConditions.possible(context, requiredParams, conditions);
    }

    /** Whether every one of the conditions can be settled in the given context. */
    public static boolean certain(LootContext context, List<LootItemCondition> conditions) {
        // A result is certain when no condition in the list is opaque, meaning the context settles
        // every one of them.
        return !new LootConditions(context).odds(conditions).opaque();
    }

    public static Optional<Component> requirement(LootContext context, LootItemCondition condition) {
        return LootConditions.requirement(context, condition);
    }

    public static LootParams blockParams(ServerLevel level, BlockState state, ItemStack tool) {
        // Describes a block broken at the centre of the origin block with the given tool, under
        // the block parameter set, so tool-based conditions and bonuses can be judged.
        return new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(BlockPos.ZERO))
                .withParameter(LootContextParams.BLOCK_STATE, state)
                .withParameter(LootContextParams.TOOL, tool)
                .create(LootContextParamSets.BLOCK);
    }

    public static LootContext blockContext(ServerLevel level, BlockState state, ItemStack tool) {
        // Optional.empty() gives the context no random sequence id; the context is only used to
        // judge conditions, not to roll.
        return new LootContext.Builder(blockParams(level, state, tool)).create(Optional.empty());
    }

    private void walkTable(LootTable table, float chance, boolean certain, Set<ResourceKey<LootTable>> path, List<LootItemFunction> outerFunctions) {
        // The table's own functions go before the inherited ones, because expectedCount applies
        // the list in order and a later SetItemCount replaces an earlier one.
        List<LootItemFunction> functions = concat(table.functions, outerFunctions);
        for (LootPool pool : table.pools) {
            walkPool(pool, chance, certain, path, functions);
        }
    }

    private void walkPool(LootPool pool, float chance, boolean certain, Set<ResourceKey<LootTable>> path, List<LootItemFunction> outerFunctions) {
        // A pool whose conditions cannot pass in the context is skipped whole, along with every
        // nested table below it.
        Odds poolOdds = conditions.odds(pool.conditions);
        float poolChance = poolOdds.chance() * chance;
        if (poolChance <= 0) {
            return;
        }

        List<Candidate> candidates = new ArrayList<>();
        for (LootPoolEntryContainer entry : pool.entries) {
            collect(entry, Odds.CERTAIN, candidates);
        }

        // Entries the situation settles as certain crowd the draw, spreading it rather than
        // pushing their own chance up at the expense of the rest.
        float certainWeight = 0;
        for (Candidate candidate : candidates) {
            if (candidate.odds().certain()) {
                certainWeight += candidate.weight() * candidate.odds().chance();
            }
        }

        // Rolls are averaged, so they can be fractional: a uniform 1 to 2 gives 1.5 rolls in the
        // power below.
        float rolls = expectedValue(pool.rolls);
        float[] perRoll = new float[candidates.size()];
        float sum = 0;
        for (int i = 0; i < candidates.size(); i++) {
            Candidate candidate = candidates.get(i);
            float weight = candidate.weight() * candidate.odds().chance();
            // An uncertain candidate is drawn against its own full weight plus the certain weight;
            // a certain one is already inside certainWeight and is not counted twice. Example:
            // certain weights 3 and 1 give p of 3/4 and 1/4, while an uncertain weight 2 at chance
            // 0.5 gets 1/(2+4), or 1/6.
            float turns = candidate.weight() + certainWeight - (candidate.odds().certain() ? weight : 0);
            float p = turns <= 0 ? 0 : weight / turns;
            // Chance of being drawn at least once over the rolls: 1 - (1 - p)^rolls.
            perRoll[i] = (1 - (float) Math.pow(1 - p, rolls)) * poolChance;
            // Example: with p of 0.75 over 2 rolls, the chance is 1 - 0.25², or 0.9375, before the
            // pool's own chance is applied.
            sum += perRoll[i];
        }

        // The rolls cannot pay out more than the pool has to give.
        float cap = rolls * poolChance;
        // Example: one roll where the three p values above sum to about 1.167 scales every
        // candidate by about 0.857, so they share out exactly one drop.
        float scale = sum > cap ? cap / sum : 1;

        for (int i = 0; i < candidates.size(); i++) {
            if (perRoll[i] <= 0) {
                continue;
            }
            Candidate candidate = candidates.get(i);
            // A drop stays certain only if every level above it is certain and neither the pool's
            // nor the entry's odds are opaque; the pool's functions go ahead of the table and
            // outer ones.
            emit(candidate, perRoll[i] * scale, certain && !poolOdds.opaque() && !candidate.odds().opaque(), Odds.union(poolOdds.requirements(), candidate.odds().requirements()), path, concat(pool.functions, outerFunctions));
        }
    }

    private void collect(LootPoolEntryContainer entry, Odds inherited, List<Candidate> out) {
        // The entry's own conditions are applied on top of the odds inherited from its parents.
        collectWith(entry, inherited.and(conditions.odds(entry.conditions)), out);
    }

    private void collectWith(LootPoolEntryContainer entry, Odds odds, List<Candidate> out) {
        if (odds.chance() <= 0) {
            return;
        }

        // AlternativesEntry and SequentialEntry both extend CompositeEntryBase, so they must be
        // tested before the generic group branch or they would be flattened like a plain group.
        if (entry instanceof AlternativesEntry alternatives) {
            // Alternatives stop at the first child whose conditions hold, so each child is only
            // reached when the ones before it failed.
            Odds remaining = odds;
            for (LootPoolEntryContainer child : alternatives.children) {
                Odds childOdds = conditions.odds(child.conditions);
                collectWith(child, remaining.and(childOdds), out);
                // Example: children whose conditions hold with chances 0.3 and 1 get 0.3 and 0.7
                // of the parent odds; a child that always holds drives remaining to 0, so later
                // children drop out at the chance check.
                float notReached = 1 - childOdds.chance();
                remaining = new Odds(remaining.chance() * notReached, remaining.certain() && childOdds.certain(), remaining.opaque() || childOdds.opaque(), Odds.union(remaining.requirements(), childOdds.requirements()));
            }
        } else if (entry instanceof SequentialEntry sequential) {
            // Each child is reached only while every earlier child's conditions held: chances 0.5
            // and 0.5 give the second child 0.25.
            Odds running = odds;
            for (LootPoolEntryContainer child : sequential.children) {
                Odds childOdds = conditions.odds(child.conditions);
                collectWith(child, running.and(childOdds), out);
                running = running.and(childOdds);
            }
        } else if (entry instanceof CompositeEntryBase composite) {
            // Group entries flatten into the same uniform draw.
            for (LootPoolEntryContainer child : composite.children) {
                // Goes through collect so each child's own conditions are applied on top of the
                // group's shared odds.
                collect(child, odds, out);
            }
        } else if (entry instanceof LootPoolSingletonContainer singleton) {
            // Entries of any other kind add no candidate and take no part in the draw.
            collectSingleton(singleton, odds, out);
        }
    }

    private void collectSingleton(LootPoolSingletonContainer singleton, Odds odds, List<Candidate> out) {
        // Negative weights count as zero, which later gives p of 0 and drops the candidate.
        // Entries with no items still keep their weight in the draw, so they dilute their siblings
        // and count toward the cap.
        float weight = Math.max(singleton.weight, 0);

        if (singleton instanceof LootItem item) {
            out.add(new Candidate(singleton, odds, weight, List.of(item.item)));
        } else if (singleton instanceof TagEntry tag) {
            // An empty tag yields no candidates when expanded and one itemless candidate when not.
            List<Holder<Item>> items = tagItems(tag.tag);
            if (tag.expand) {
                // Each item of the tag becomes its own entry with the full weight.
                for (Holder<Item> item : items) {
                    out.add(new Candidate(singleton, odds, weight, List.of(item)));
                }
            } else {
                // The whole tag drops together as one entry.
                out.add(new Candidate(singleton, odds, weight, items));
            }
        } else {
            // Nested tables and other entries carry no items of their own here.
            out.add(new Candidate(singleton, odds, weight, List.of()));
        }
    }

    private static List<Holder<Item>> tagItems(TagKey<Item> tag) {
        // Snapshots the registry's tag once per key into an immutable list; later tag changes stay
        // hidden until invalidate.
        return TAG_ITEMS.computeIfAbsent(tag, key -> {
            List<Holder<Item>> items = new ArrayList<>();
            BuiltInRegistries.ITEM.getTagOrEmpty(key).forEach(items::add);
            return List.copyOf(items);
        });
    }

    private void emit(Candidate candidate, float chance, boolean certain, Set<Component> requirements, Set<ResourceKey<LootTable>> path, List<LootItemFunction> outerFunctions) {
        // Entry functions come first, so for a nested table they run after that table's own table
        // and pool functions.
        List<LootItemFunction> functions = concat(candidate.entry().functions, outerFunctions);

        if (candidate.entry() instanceof NestedLootTable nested) {
            // The candidate's chance becomes the starting chance of the nested table, and the
            // entry's functions are passed down to its drops.
            walkNested(nested, chance, certain, path, functions);
            return;
        }

        // The count is worked out once per candidate and shared by every item in it; a
        // non-expanded tag gives each member the full chance rather than splitting it.
        float count = expectedCount(functions);
        for (Holder<Item> item : candidate.items()) {
            addDrop(item.value(), functions, chance, certain, count, requirements);
        }
    }

    private void addDrop(Item item, List<LootItemFunction> functions, float chance, boolean certain, float count, Set<Component> requirements) {
        // Only a plain book can turn into a fixed enchanted book; set-enchantments functions on
        // any other item leave its key unchanged.
        ItemEnchantments fixed = item == Items.BOOK ? fixedEnchantments(functions) : null;
        if (fixed != null) {
            record(new DropKey(Items.ENCHANTED_BOOK, fixed, null), chance, certain, count, requirements);
            return;
        }

        HolderSet<Enchantment> options = bookEnchantments(functions, item);
        if (options == null) {
            record(new DropKey(item, null, null), chance, certain, count, requirements);
            return;
        }

        // A tag-backed set is kept as one book named after its tag; optionCount then only matters
        // for direct sets.
        ResourceLocation pool = options instanceof HolderSet.Named<Enchantment> named ? named.key().location() : null;
        int optionCount = options.size();

        // Only a pool small enough to name falls apart into the books it can hold.
        if (pool != null || optionCount == 0 || optionCount > MAX_NAMED_ENCHANTMENTS) {
            // The pool name joins the requirements, so this book's tooltip states which pool, or
            // just that it is random.
            record(new DropKey(Items.ENCHANTED_BOOK, null, pool), chance, certain, count, Odds.union(requirements, Set.of(poolName(pool))));
            return;
        }

        for (Holder<Enchantment> enchantment : options) {
            // Each named book gets an equal share: 4 options at 0.5 give 0.125 each.
            record(new DropKey(Items.ENCHANTED_BOOK, LootDrop.one(enchantment), null), chance / optionCount, certain, count, requirements);
        }
    }

    /** The enchantments a book is given outright by set enchantments functions, or null if none apply. */
    @Nullable
    private ItemEnchantments fixedEnchantments(List<LootItemFunction> functions) {
        // Stays null until a set-enchantments function applies, so a book with none keeps the
        // random-enchantment path.
        ItemEnchantments.Mutable fixed = null;

        for (LootItemFunction function : functions) {
            if (skipped(function)) {
                continue;
            }
            if (!(function instanceof SetEnchantmentsFunction set)) {
                continue;
            }

            if (fixed == null) {
                fixed = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
            }
            for (var entry : set.enchantments.entrySet()) {
                // Later functions overwrite levels set by earlier ones, and each level is the
                // rounded expected value with 1 as the floor: uniform 1 to 4 gives 2.5, which
                // rounds to 3.
                fixed.set(entry.getKey(), Math.max(1, Math.round(expectedValue(entry.getValue()))));
            }
        }

        return fixed == null ? null : fixed.toImmutable();
    }

    private boolean skipped(LootItemFunction function) {
        // Only conditional functions whose predicates cannot pass are skipped; unconditional ones
        // and uncertain ones always count.
        return function instanceof LootItemConditionalFunction conditional
                && conditions.odds(conditional.predicates).chance() <= 0;
    }

    /** Names the enchantment pool a randomly enchanted book draws from. */
    private static Component poolName(@Nullable ResourceLocation pool) {
        if (pool == null) {
            return Component.translatable("jeistuff.requirement.random_enchantment");
        }

        // Builds the translation key from the tag's namespace and path, so a tag example:rare
        // gives jeistuff.enchantment_pool.example.rare, and the title-cased path fills the
        // fallback text.
        return Component.translatableWithFallback(
                "jeistuff.enchantment_pool." + pool.getNamespace() + "." + pool.getPath(),
                "A random %s enchantment",
                LootCategories.titleCase(pool.getPath())
        );
    }

    /**
     * Drops merge only when item, enchantments and pool are all equal, so each enchanted variant
     * keeps its own row.
     */
    private record DropKey(Item item, @Nullable ItemEnchantments enchantments, @Nullable ResourceLocation pool) {}

    private void record(DropKey key, float chance, boolean certain, float count, Set<Component> requirements) {
        drops.computeIfAbsent(key, k -> new Accumulator()).add(chance, certain, count, requirements);
    }

    private void walkNested(NestedLootTable nested, float chance, boolean certain, Set<ResourceKey<LootTable>> path, List<LootItemFunction> outerFunctions) {
        // Once either limit is reached, deeper tables add nothing, and the recorded drops cover
        // only part of the table.
        if (depth >= MAX_DEPTH || nestedVisits >= MAX_NESTED_VISITS) {
            return;
        }

        depth++;
        nestedVisits++;
        nested.contents.ifLeft(key -> {
            // A referenced table already on the current chain is skipped to break cycles; removing
            // it afterwards lets sibling branches walk the same table again. Inline tables below
            // are walked without this check.
            if (path.add(key)) {
                walkTable(level.getServer().reloadableRegistries().getLootTable(key), chance, certain, path, outerFunctions);
                path.remove(key);
            }
        }).ifRight(table -> walkTable(table, chance, certain, path, outerFunctions));
        depth--;
    }

    /**
     * Returns the set a book may be enchanted from, taken from the first enchant-with-levels or
     * enchant-randomly function that applies. It returns null for non-books or when no such
     * function applies, and an empty direct set when the function names no options, which addDrop
     * reads as any enchantment.
     */
    @Nullable
    private HolderSet<Enchantment> bookEnchantments(List<LootItemFunction> functions, Item item) {
        if (item != Items.BOOK) {
            return null;
        }

        for (LootItemFunction function : functions) {
            if (skipped(function)) {
                continue;
            }

            if (function instanceof EnchantWithLevelsFunction levels) {
                // Without options any enchantment may be picked; an empty set stands for that.
                return levels.options.orElseGet(() -> HolderSet.direct());
            }
            if (function instanceof EnchantRandomlyFunction randomly) {
                return randomly.options.orElseGet(() -> HolderSet.direct());
            }
        }
        return null;
    }

    private List<LootDrop> build() {
        List<LootDrop> result = new ArrayList<>(drops.size());
        drops.forEach((key, accumulator) -> {
            // The stack count is the rounded average with a floor of 1, for example 2.4 to 2,
            // while LootDrop also receives the unrounded figure.
            int count = Math.max(1, Math.round(accumulator.expectedCount()));
            ItemStack stack = key.enchantments() == null
                    ? new ItemStack(key.item(), count)
                    : LootDrop.enchantedBook(key.enchantments(), count);
            // Keys whose stack comes out empty are left out of the result.
            if (!stack.isEmpty()) {
                result.add(new LootDrop(stack, accumulator.chance(), accumulator.expectedCount(), accumulator.requirement(), Optional.ofNullable(key.pool()), accumulator.certain));
            }
        });

        // Descending chance, with the most likely drops first.
        result.sort(Comparator.comparingDouble(LootDrop::chance).reversed());
        return result;
    }

    private static List<LootItemFunction> concat(List<LootItemFunction> first, List<LootItemFunction> second) {
        // Returns an input list itself when the other is empty, so it makes no copy unless both
        // lists have entries.
        if (first.isEmpty()) {
            return second;
        }
        if (second.isEmpty()) {
            return first;
        }
        List<LootItemFunction> all = new ArrayList<>(first);
        all.addAll(second);
        return all;
    }

    private float expectedCount(List<LootItemFunction> functions) {
        // Without any count function every drop counts as one item.
        float count = 1;
        for (LootItemFunction function : functions) {
            if (function instanceof LootItemConditionalFunction conditional && conditions.odds(conditional.predicates).chance() <= 0) {
                continue;
            }

            if (function instanceof SetItemCountFunction setCount) {
                float value = expectedValue(setCount.value);
                // An adding SetItemCount stacks on the running count, and a plain one replaces it,
                // so order matters: set 3 then add 1 gives 4.
                count = setCount.add ? count + value : value;
            } else if (function instanceof ApplyBonusCount bonus) {
                count = applyBonus(bonus, count);
            } else if (function instanceof EnchantedCountIncreaseFunction increase) {
                count = applyIncrease(increase, count);
            } else if (function instanceof LimitCount limit) {
                count = applyLimit(limit, count);
            }
        }
        return count;
    }

    private float applyBonus(ApplyBonusCount bonus, float count) {
        // Without a tool in the context, tool bonuses are left out entirely.
        if (conditions.tool() == null) {
            return count;
        }

        int level = conditions.toolEnchantmentLevel(bonus.enchantment);
        if (bonus.formula instanceof ApplyBonusCount.BinomialWithBonusCount binomial) {
            // Adds the mean of a binomial with level plus extra trials: level 3, 3 extra rounds at
            // p 0.5 add 3.
            return count + (level + binomial.extraRounds()) * binomial.probability();
        }
        if (bonus.formula instanceof ApplyBonusCount.UniformBonusCount uniform) {
            // A uniform bonus averages half its maximum: multiplier 1 at level 3 adds 1.5.
            return count + uniform.bonusMultiplier() * level / 2f;
        }
        if (bonus.formula instanceof ApplyBonusCount.OreDrops && level > 0) {
            // Average extra multiplier over the level + 2 equally likely ore rolls.
            float rolls = level + 2;
            // Matches a draw from 0 to level + 1 less one, floored at 0: level 3 gives 1 + 6/5,
            // multiplying the count by 2.2.
            return count * (1 + (level * (level + 1) / 2f) / rolls);
        }
        return count;
    }

    private float applyIncrease(EnchantedCountIncreaseFunction increase, float count) {
        int level = conditions.attackerEnchantmentLevel(increase.enchantment);
        // A level of 0 leaves the count untouched and skips the limit as well.
        if (level == 0) {
            return count;
        }

        float result = count + Math.round(level * expectedValue(increase.value));
        // Example: level 3 with a uniform 0 to 1 value adds round(1.5), so 2 items, then caps at
        // limit when limit is positive.
        return increase.limit > 0 ? Math.min(result, increase.limit) : result;
    }

    private float applyLimit(LimitCount limit, float count) {
        LootContext context = conditions.context();
        if (context == null) {
            return count;
        }
        // The count is rounded before the limiter's bounds are applied in this context: 3.4
        // clamped to 1..2 gives 2.
        return limit.limiter.clamp(context, Math.round(count));
    }

    public static float expectedValue(NumberProvider provider) {
        if (provider instanceof ConstantValue constant) {
            return constant.value();
        }
        if (provider instanceof UniformGenerator uniform) {
            // Nested providers resolve recursively: uniform(1, uniform(2, 4)) gives (1 + 3) / 2 =
            // 2.
            return (expectedValue(uniform.min()) + expectedValue(uniform.max())) / 2;
        }
        if (provider instanceof BinomialDistributionGenerator binomial) {
            return expectedValue(binomial.n()) * expectedValue(binomial.p());
        }
        // Any other provider counts as one.
        return 1;
    }

    /**
     * Keeps the entry for its functions and the nested-table check; items is empty for nested
     * tables and other entries without items.
     */
    private record Candidate(LootPoolSingletonContainer entry, Odds odds, float weight, List<Holder<Item>> items) {}

    /**
     * Merges every route that reaches one DropKey, treating the routes as independent rolls.
     */
    private static final class Accumulator {
        private final List<Set<Component>> routes = new ArrayList<>();
        /**
         * Routes multiply into the miss chance: two routes of 0.5 leave 0.25, so the drop chance
         * is 0.75.
         */
        private float missChance = 1;
        /**
         * Sums chance times count, so a rarer route pulls less on the average.
         */
        private float weightedCount;
        private boolean unconditional;
        /**
         * Starts true and is cleared by any uncertain route.
         */
        private boolean certain = true;

        private void add(float chance, boolean certain, float count, Set<Component> requirements) {
            missChance *= 1 - chance;
            weightedCount += chance * count;
            this.certain &= certain;

            if (requirements.isEmpty()) {
                // A route with no requirements means the drop can happen without any, which wins
                // over every listed route.
                unconditional = true;
            } else if (!routes.contains(requirements)) {
                // Requirement sets are compared by equality, so the same set reached twice is
                // listed once.
                routes.add(requirements);
            }
        }

        private float chance() {
            return 1 - missChance;
        }

        private float expectedCount() {
            float chance = chance();
            // The average count given that the drop happens: routes 0.5×2 and 0.5×4 sum to 3,
            // divided by 0.75 gives 4.
            return chance <= 0 ? 0 : weightedCount / chance;
        }

        private Optional<Component> requirement() {
            if (unconditional || routes.isEmpty()) {
                return Optional.empty();
            }

            List<Component> alternatives = routes.stream()
                    .map(requirements -> (Component) ComponentUtils.formatList(requirements, Component.literal(", ")))
                    .toList();
            // Each route's requirements are joined with commas, and the routes with the translated
            // "or".
            return Optional.of(ComponentUtils.formatList(alternatives, Component.translatable("jeistuff.tooltip.or")));
        }
    }
}
