// Stand-in for Minecraft's LevelBasedValue.
package net.minecraft.world.item.enchantment;

public interface LevelBasedValue {
    float calculate(int level);
}
