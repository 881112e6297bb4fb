/*
 * Holds the chance of a drop together with the requirement texts that still gate it. and()
 * combines two Odds by multiplying their chances. The result stays certain only if both are,
 * becomes opaque if either is, and keeps the requirements from both in first-seen order.
 */
package cy.jdkdigital.jeistuff.loot;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;

/**
 * The likelihood a drop is rolled, with the conditions it still hangs on.
 */
record Odds(float chance, boolean certain, boolean opaque, Set<Component> requirements) {

    /**
     * This is the identity for and(): chance 1, certain, not opaque and no requirements.
     */
    static final Odds CERTAIN = new Odds(1, true, Set.of());

    Odds(float chance, boolean certain, Set<Component> requirements) {
        this(chance, certain, false, requirements);
    }

    static Odds of(float chance) {
        return new Odds(chance, true, Set.of());
    }

    Odds and(Odds other) {
        // For example, 0.5 combined with 0.25 gives 0.125.
        return new Odds(chance * other.chance, certain && other.certain, opaque || other.opaque, union(requirements, other.requirements));
    }

    static Set<Component> union(Set<Component> first, Set<Component> second) {
        // When one side is empty the other set itself is returned rather than a copy, so a result
        // may share an input's instance.
        if (first.isEmpty()) {
            return second;
        }
        if (second.isEmpty()) {
            return first;
        }

        var combined = new LinkedHashSet<>(first);
        combined.addAll(second);
        return combined;
    }
}
