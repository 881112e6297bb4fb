// Stand-in for Minecraft's UniformGenerator.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

public record UniformGenerator(NumberProvider min, NumberProvider max) implements NumberProvider {
    /**
     * getInt here rounds this float, unlike Minecraft, which draws a whole number between the
     * rounded bounds inclusive.
     */
    public float getFloat(LootContext context) {
        float low = min.getFloat(context);
        return low + context.getRandom().nextFloat() * (max.getFloat(context) - low);
    }
}
