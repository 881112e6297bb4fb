// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.*;

public class Block implements ItemLike {
    private final BlockState defaultState;

    public Block() {
        this(Map.of());
    }

    /**
     * Builds a single default state from the given property values; Minecraft builds every state
     * combination through a StateDefinition.
     */
    protected Block(Map<Property<?>, Comparable<?>> defaults) {
        this.defaultState = new BlockState(this, defaults);
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    public FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    public Item asItem() {
        return Item.byBlock(this);
    }

    public String getDescriptionId() {
        return BuiltInRegistries.BLOCK.getKey(this).toLanguageKey("block");
    }

    public MutableComponent getName() {
        return Component.translatable(getDescriptionId());
    }

    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
