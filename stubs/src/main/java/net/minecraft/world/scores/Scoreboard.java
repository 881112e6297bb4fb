// Stand-in for Minecraft 1.21.1's Scoreboard.
package net.minecraft.world.scores;

public class Scoreboard {
}
