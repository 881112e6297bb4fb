// Stand-in for Minecraft's LiquidBlock.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.*;

public class LiquidBlock extends Block {
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15);

    private final FlowingFluid fluid;

    public LiquidBlock(FlowingFluid fluid) {
        super(Map.of(LEVEL, 0));
        this.fluid = fluid;
        fluid.block = this;
    }

    public FluidState getFluidState(BlockState state) {
        int level = state.getValue(LEVEL);
        // Levels 8 and up give amount 1 here, unlike Minecraft's falling amount-8 state.
        return level == 0 ? fluid.getSource().defaultFluidState() : fluid.getFlowing().defaultFluidState().setValue(FlowingFluid.LEVEL, Math.max(1, 8 - level));
    }
}
