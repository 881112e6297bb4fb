// Stand-in for Minecraft's Fluid.
package net.minecraft.world.level.material;

import java.util.Map;

import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public class Fluid {
    private final FluidType type;
    public Item bucket;

    public Fluid(FluidType type) {
        this.type = type;
    }

    public FluidType getFluidType() {
        return type;
    }

    public FluidState defaultFluidState() {
        return new FluidState(this, Map.of());
    }

    public boolean isSource(FluidState state) {
        return false;
    }

    public Item getBucket() {
        return bucket == null ? Items.AIR : bucket;
    }

    protected BlockState createLegacyBlock(FluidState state) {
        return Blocks.AIR.defaultBlockState();
    }
}
