// Stand-in for Minecraft 1.21.1's ChunkSource.
package net.minecraft.world.level.chunk;

public abstract class ChunkSource {
}
