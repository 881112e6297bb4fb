// Stand-in for Minecraft 1.21.1's PlayerList.
package net.minecraft.server.players;

import net.minecraft.server.MinecraftServer;

public record PlayerList(MinecraftServer getServer) {
}
