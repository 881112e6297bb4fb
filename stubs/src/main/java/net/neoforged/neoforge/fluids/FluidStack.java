// Stand-in for NeoForge's FluidStack.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.material.*;

public record FluidStack(Fluid fluid, int amount) {
    public boolean isEmpty() {
        return fluid == Fluids.EMPTY || amount <= 0;
    }

    public Component getHoverName() {
        // The vanilla fluid types take their description from the liquid block.
        return fluid.defaultFluidState().createLegacyBlock().getBlock().getName();
    }

    public String toString() {
        return amount + " " + BuiltInRegistries.FLUID.getKey(fluid);
    }
}
