// Stand-in for Minecraft 1.21.1's LootItemFunction.
package net.minecraft.world.level.storage.loot.functions;

public interface LootItemFunction {
}
