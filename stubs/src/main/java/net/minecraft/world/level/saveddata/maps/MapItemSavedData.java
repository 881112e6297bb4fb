// Stand-in for Minecraft 1.21.1's MapItemSavedData.
package net.minecraft.world.level.saveddata.maps;

public class MapItemSavedData {
}
