// Stand-in for Minecraft's FlowingFluid.
package net.minecraft.world.level.material;

import java.util.Map;

import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.neoforged.neoforge.fluids.FluidType;

public class FlowingFluid extends Fluid {
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 1, 8);

    private final boolean source;
    public FlowingFluid other;
    public LiquidBlock block;

    public FlowingFluid(FluidType type, boolean source) {
        super(type);
        this.source = source;
    }

    public FlowingFluid getSource() {
        return source ? this : other;
    }

    public FlowingFluid getFlowing() {
        return source ? other : this;
    }

    public FluidState defaultFluidState() {
        return new FluidState(this, source ? Map.of() : Map.of(LEVEL, 8));
    }

    public boolean isSource(FluidState state) {
        return source;
    }

    protected BlockState createLegacyBlock(FluidState state) {
        // With no falling flag, flowing amount n maps to level 8 - n; Minecraft maps falling fluid
        // to 8.
        return getSource().block.defaultBlockState().setValue(LiquidBlock.LEVEL, source ? 0 : 8 - state.getValue(LEVEL));
    }
}
