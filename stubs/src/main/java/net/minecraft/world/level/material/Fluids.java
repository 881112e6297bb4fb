// Stand-in for Minecraft's Fluids.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.NeoForgeMod;

public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid(NeoForgeMod.EMPTY_TYPE.value()));
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", new FlowingFluid(NeoForgeMod.WATER_TYPE.value(), false));
    public static final FlowingFluid WATER = register("water", pair(new FlowingFluid(NeoForgeMod.WATER_TYPE.value(), true), FLOWING_WATER));
    public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new FlowingFluid(NeoForgeMod.LAVA_TYPE.value(), false));
    public static final FlowingFluid LAVA = register("lava", pair(new FlowingFluid(NeoForgeMod.LAVA_TYPE.value(), true), FLOWING_LAVA));

    private Fluids() {
    }

    private static FlowingFluid pair(FlowingFluid source, FlowingFluid flowing) {
        source.other = flowing;
        flowing.other = source;
        return source;
    }

    private static <T extends Fluid> T register(String name, T fluid) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(name), fluid);
    }
}
