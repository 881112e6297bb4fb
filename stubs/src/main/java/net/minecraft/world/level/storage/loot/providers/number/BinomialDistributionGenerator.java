// Stand-in for Minecraft's BinomialDistributionGenerator.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

public record BinomialDistributionGenerator(NumberProvider n, NumberProvider p) implements NumberProvider {
    public float getFloat(LootContext context) {
        int trials = n.getInt(context);
        float chance = p.getFloat(context);
        int successes = 0;
        for (int i = 0; i < trials; i++) {
            if (context.getRandom().nextFloat() < chance) {
                successes++;
            }
        }
        return successes;
    }
}
