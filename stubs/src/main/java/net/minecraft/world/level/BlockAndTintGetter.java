// Stand-in for Minecraft 1.21.1's BlockAndTintGetter; the liquid renderer here reads nothing from it.
package net.minecraft.world.level;

public interface BlockAndTintGetter {
}
