// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import net.minecraft.server.MinecraftServer;

public record PlayerList(MinecraftServer getServer) {
}
