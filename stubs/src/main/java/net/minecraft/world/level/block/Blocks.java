// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    /**
     * An AirBlock in Minecraft.
     */
    public static final Block AIR = register("air", new Block());
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA));
    public static final Block OBSIDIAN = register("obsidian", new Block());
    public static final Block COBBLESTONE = register("cobblestone", new Block());
    /**
     * Plain blocks here; Minecraft makes basalt a RotatedPillarBlock and blue ice a
     * HalfTransparentBlock.
     */
    public static final Block BASALT = register("basalt", new Block());
    public static final Block SOUL_SOIL = register("soul_soil", new Block());
    public static final Block BLUE_ICE = register("blue_ice", new Block());

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
