package cy.jdkdigital.jeistuff.loot;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.AllOfCondition;
import net.minecraft.world.level.storage.loot.predicates.AnyOfCondition;
import net.minecraft.world.level.storage.loot.predicates.BonusLevelTableCondition;
import net.minecraft.world.level.storage.loot.predicates.ExplosionCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceWithEnchantedBonusCondition;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

import org.jetbrains.annotations.Nullable;

/**
 * Estimates the odds of loot conditions ahead of a roll. Where a condition cannot be settled from the context, it is
 * reported as a requirement instead of a number.
 */
final class LootConditions {
    /**
     * The only parameters a condition may read for it to be tested directly against the context.
     */
    private static final Set<LootContextParam<?>> PROBED_PARAMS = Set.of(LootContextParams.TOOL, LootContextParams.BLOCK_STATE, LootContextParams.THIS_ENTITY);

    /**
     * Null means no context is known; every method below then answers with no tool, no entity and
     * no enchantment levels.
     */
    @Nullable
    private final LootContext context;

    LootConditions(@Nullable LootContext context) {
        this.context = context;
    }

    @Nullable
    LootContext context() {
        return context;
    }

    @Nullable
    ItemStack tool() {
        return context == null ? null : context.getParamOrNull(LootContextParams.TOOL);
    }

    /**
     * A list is read as all have to land, which is how a table reads it too.
     */
    Odds odds(List<LootItemCondition> conditions) {
        // An empty list is certain, since the loop never narrows the starting odds.
        Odds odds = Odds.CERTAIN;
        for (LootItemCondition condition : conditions) {
            odds = odds.and(odds(condition));
        }
        return odds;
    }

    Odds odds(LootItemCondition condition) {
        if (condition instanceof LootItemRandomChanceCondition random) {
            // The chance is an expected value from a number provider, which can fall outside 0 to
            // 1, so it is clamped before use.
            return Odds.of(Math.clamp(LootAnalyzer.expectedValue(random.chance()), 0F, 1F));
        }
        if (condition instanceof InvertedLootItemCondition inverted) {
            Odds inner = odds(inverted.term());
            // Only a certain term can be flipped as a number, e.g. a certain 0.25 becomes 0.75.
            return inner.certain()
                ? Odds.of(1F - inner.chance())
                // An uncertain term cannot be negated as a number, so only its requirements are negated.
                : new Odds(1F, false, inner.opaque(), negate(inner.requirements()));
        }
        if (condition instanceof AllOfCondition all) {
            return odds(all.terms);
        }
        // Treats the terms as independent and takes the chance that at least one lands. For terms
        // of 0.5 and 0.2 the miss is 0.5 × 0.8 = 0.4, giving 0.6. An empty any_of has a miss of 1,
        // so it is reported as a certain 0.
        if (condition instanceof AnyOfCondition any) {
            float miss = 1F;
            boolean certain = true;
            boolean opaque = false;
            Set<Component> requirements = Set.of();
            for (LootItemCondition term : any.terms) {
                Odds odds = odds(term);
                miss *= 1F - odds.chance();
                certain &= odds.certain();
                opaque |= odds.opaque();
                requirements = Odds.union(requirements, odds.requirements());
            }
            // The result is certain only if every term was certain, and it carries the
            // requirements of all the terms.
            return new Odds(1F - miss, certain, opaque, requirements);
        }
        if (condition instanceof BonusLevelTableCondition table) {
            List<Float> chances = table.values();
            // The tool's enchantment level indexes the table, capped at the last entry. No tool or
            // no enchantment reads entry 0; with three entries, level 5 reads entry 2.
            return Odds.of(chances.get(Math.min(toolEnchantmentLevel(table.enchantment()), chances.size() - 1)));
        }
        if (condition instanceof LootItemRandomChanceWithEnchantedBonusCondition bonus) {
            int level = attackerEnchantmentLevel(bonus.enchantment());
            // The enchanted chance is used only from level 1 up. A missing or non-living attacker
            // counts as level 0.
            float chance = level > 0 ? bonus.enchantedChance().calculate(level) : bonus.unenchantedChance();
            return Odds.of(Math.clamp(chance, 0F, 1F));
        }
        if (condition instanceof ExplosionCondition) {
            // Explosion survival is not estimated and counts as always passing.
            return Odds.CERTAIN;
        }
        if (condition instanceof LootTableIdCondition id) {
            // Without a context the table cannot be checked, so the condition is assumed to match.
            return context == null || id.test(context) ? Odds.CERTAIN : Odds.of(0F);
        }
        // Only a type mismatch gives a verdict here. Anything else falls through to the direct
        // test or to an unknown.
        if (condition instanceof LootItemEntityPropertyCondition entity && entity.entityTarget() == LootContext.EntityTarget.THIS) {
            Odds odds = thisEntityOdds(entity);
            if (odds != null) {
                return odds;
            }
        }
        // A direct test is used only when every parameter the condition reads is probed and
        // present.
        if (answerable(condition)) {
            return evaluate(condition);
        }
        return unknown(condition);
    }

    /**
     * Settles an entity condition as impossible when the context's own entity is not one of the predicate's types.
     * Returns null when that cannot be shown.
     */
    @Nullable
    private Odds thisEntityOdds(LootItemEntityPropertyCondition condition) {
        Entity entity = context == null ? null : context.getParamOrNull(LootContextParams.THIS_ENTITY);
        if (entity == null) {
            return null;
        }
        // An empty type list restricts nothing. A matching type returns null, because the
        // predicate may check more than the type.
        return condition.predicate()
            .flatMap(EntityPredicate::entityType)
            .filter(types -> types.types().size() > 0)
            .filter(types -> types.types().stream().noneMatch(holder -> holder.value() == entity.getType()))
            .map(types -> Odds.of(0F))
            .orElse(null);
    }

    private boolean answerable(LootItemCondition condition) {
        Set<LootContextParam<?>> referenced = condition.getReferencedContextParams();
        // A condition that reads no parameter is never tested directly and stays unknown.
        if (referenced.isEmpty() || context == null) {
            return false;
        }
        for (LootContextParam<?> param : referenced) {
            if (!PROBED_PARAMS.contains(param) || !context.hasParam(param)) {
                return false;
            }
        }
        return true;
    }

    private Odds evaluate(LootItemCondition condition) {
        if (context == null) {
            return unknown(condition);
        }
        try {
            // Any exception from the test is logged at debug level, and the condition is reported
            // as unknown rather than failing the estimate.
            return condition.test(context) ? Odds.CERTAIN : Odds.of(0F);
        } catch (Exception e) {
            JeiStuff.LOGGER.debug("JEIStuff could not test {}", condition.getType(), e);
            return unknown(condition);
        }
    }

    private static Odds unknown(LootItemCondition condition) {
        var described = LootRequirement.described(condition);
        Optional<Component> requirement = described.text();
        // An unknown counts as chance 1 and uncertain, so it never lowers a combined chance. It
        // only adds its requirement text.
        return new Odds(1F, false, described.opaque(), requirement.isPresent() ? Set.of(requirement.get()) : Set.of());
    }

    int toolEnchantmentLevel(Holder<Enchantment> enchantment) {
        ItemStack tool = tool();
        return tool == null ? 0 : EnchantmentHelper.getItemEnchantmentLevel(enchantment, tool);
    }

    int attackerEnchantmentLevel(Holder<Enchantment> enchantment) {
        Entity attacker = context == null ? null : context.getParamOrNull(LootContextParams.ATTACKING_ENTITY);
        // A missing or non-living attacker yields level 0.
        return attacker instanceof LivingEntity living ? EnchantmentHelper.getEnchantmentLevel(enchantment, living) : 0;
    }

    private static Set<Component> negate(Set<Component> requirements) {
        Set<Component> negated = new LinkedHashSet<>();
        for (Component requirement : requirements) {
            // Each requirement becomes the argument of the "not" translation. The LinkedHashSet
            // keeps the original order.
            negated.add(Component.translatable("jeistuff.requirement.not", requirement));
        }
        return negated;
    }

    /**
     * Describes the condition as a requirement, unless its odds are certain or the context's own entity already
     * satisfies it.
     */
    static Optional<Component> requirement(LootContext context, LootItemCondition condition) {
        // A certain condition needs no text. Neither does one the context's own entity already
        // satisfies by type.
        if (new LootConditions(context).odds(condition).certain() || namesThisEntity(context, condition)) {
            return Optional.empty();
        }
        return LootRequirement.describe(condition);
    }

    /**
     * Whether the condition asks only for an entity type, without flags, and the context's own entity is of that type.
     */
    private static boolean namesThisEntity(LootContext context, LootItemCondition condition) {
        if (condition instanceof LootItemEntityPropertyCondition entity && entity.entityTarget() == LootContext.EntityTarget.THIS) {
            Entity self = context.getParamOrNull(LootContextParams.THIS_ENTITY);
            EntityPredicate predicate = entity.predicate().orElse(null);
            // With flags present, a matching type alone does not prove the predicate holds.
            if (self == null || predicate == null || predicate.flags().isPresent()) {
                return false;
            }
            return predicate.entityType()
                .map(types -> types.types().stream().anyMatch(holder -> holder.value() == self.getType()))
                .orElse(false);
        }
        return false;
    }

    /**
     * Reports whether drops under these conditions could land with this context: every condition must only read
     * allowed parameters, must not demand a subject the context lacks, and the combined chance must be above zero.
     */
    static boolean possible(LootContext context, LootContextParamSet params, List<LootItemCondition> conditions) {
        for (LootItemCondition condition : conditions) {
            // One condition that reads a parameter outside the set, or needs a missing subject,
            // rules out the whole list.
            if (!params.getAllowed().containsAll(condition.getReferencedContextParams()) || demandsAbsent(condition, context)) {
                return false;
            }
        }
        // Uncertain conditions count as 1 here, so only a proven zero makes a drop impossible.
        return new LootConditions(context).odds(conditions).chance() > 0F;
    }

    /**
     * Reports whether a condition needs a block state or an own entity that the context does not have.
     */
    private static boolean demandsAbsent(LootItemCondition condition, LootContext context) {
        if (condition instanceof AllOfCondition all) {
            return all.terms.stream().anyMatch(term -> demandsAbsent(term, context));
        }
        if (condition instanceof AnyOfCondition any) {
            // An any_of fails only when every term does. An empty any_of never counts as demanding
            // anything.
            return !any.terms.isEmpty() && any.terms.stream().allMatch(term -> demandsAbsent(term, context));
        }
        if (condition instanceof LootItemBlockStatePropertyCondition) {
            // A block state property can only be read from a context that has a block state.
            return !context.hasParam(LootContextParams.BLOCK_STATE);
        }
        // An entity condition without a predicate reads nothing from the entity, so it does not
        // need one present.
        return condition instanceof LootItemEntityPropertyCondition entity
            && entity.entityTarget() == LootContext.EntityTarget.THIS
            && entity.predicate().isPresent()
            && !context.hasParam(LootContextParams.THIS_ENTITY);
    }
}
