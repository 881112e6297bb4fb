// Stand-in for Minecraft 1.21.1's LevelData.
package net.minecraft.world.level.storage;

public interface LevelData {
}
