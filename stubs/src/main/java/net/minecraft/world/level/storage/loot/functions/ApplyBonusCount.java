// Stand-in for Minecraft's ApplyBonusCount.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class ApplyBonusCount extends LootItemConditionalFunction {
    public final Holder<Enchantment> enchantment;
    public final Formula formula;

    public ApplyBonusCount(List<LootItemCondition> predicates, Holder<Enchantment> enchantment, Formula formula) {
        super(predicates);
        this.enchantment = enchantment;
        this.formula = formula;
    }

    public interface Formula {
    }

    public record BinomialWithBonusCount(int extraRounds, float probability) implements Formula {
    }

    public record UniformBonusCount(int bonusMultiplier) implements Formula {
    }

    public record OreDrops() implements Formula {
    }
}
