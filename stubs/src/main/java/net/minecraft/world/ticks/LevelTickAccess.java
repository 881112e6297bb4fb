// Stand-in for Minecraft 1.21.1's LevelTickAccess.
package net.minecraft.world.ticks;

public interface LevelTickAccess<T> {
}
