// Stand-in for Minecraft's DimensionType.
package net.minecraft.world.level.dimension;

public final class DimensionType {
}
