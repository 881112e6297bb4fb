// Stand-in for Minecraft's LootItemBlockStatePropertyCondition, without properties.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record LootItemBlockStatePropertyCondition(Holder<Block> block) implements LootItemCondition {
    /**
     * A properties entry is ignored when read; Minecraft parses it into a state predicate that
     * test also checks.
     */
    public static final MapCodec<LootItemBlockStatePropertyCondition> CODEC = BuiltInRegistries.BLOCK.byNameCodec().xmap(BuiltInRegistries.BLOCK::wrapAsHolder, Holder::value)
            .fieldOf("block").xmap(LootItemBlockStatePropertyCondition::new, LootItemBlockStatePropertyCondition::block);

    public boolean test(LootContext context) {
        BlockState state = context.getParamOrNull(LootContextParams.BLOCK_STATE);
        return state != null && state.is(block.value());
    }
}
