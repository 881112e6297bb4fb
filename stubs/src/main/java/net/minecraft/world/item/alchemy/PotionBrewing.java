// Stand-in for Minecraft 1.21.1's PotionBrewing.
package net.minecraft.world.item.alchemy;

public class PotionBrewing {
}
