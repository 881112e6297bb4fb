// Stand-in for Minecraft 1.21.1's LevelBasedValue.
package net.minecraft.world.item.enchantment;

public interface LevelBasedValue {
    float calculate(int level);
}
