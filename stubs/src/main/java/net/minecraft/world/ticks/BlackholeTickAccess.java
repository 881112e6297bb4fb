// Stand-in for Minecraft's BlackholeTickAccess.
package net.minecraft.world.ticks;

public final class BlackholeTickAccess {
    public static <T> LevelTickAccess<T> emptyLevelList() {
        return new LevelTickAccess<>() {};
    }
}
