// Stand-in for Minecraft 1.21.1's MapId.
package net.minecraft.world.level.saveddata.maps;

public record MapId(int id) {
}
