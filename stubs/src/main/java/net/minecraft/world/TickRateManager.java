// Stand-in for Minecraft 1.21.1's TickRateManager.
package net.minecraft.world;

public class TickRateManager {
}
