// Stand-in for Minecraft 1.21.1's WritableLevelData.
package net.minecraft.world.level.storage;

public interface WritableLevelData extends LevelData {
}
