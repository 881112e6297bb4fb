// Stand-in for Minecraft 1.21.1's BlackholeTickAccess.
package net.minecraft.world.ticks;

public final class BlackholeTickAccess {
    public static <T> LevelTickAccess<T> emptyLevelList() {
        return new LevelTickAccess<>() {};
    }
}
