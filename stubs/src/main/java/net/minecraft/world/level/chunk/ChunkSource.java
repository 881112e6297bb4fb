// Stand-in for Minecraft's ChunkSource.
package net.minecraft.world.level.chunk;

public abstract class ChunkSource {
}
