// Stand-in for Minecraft 1.21.1's BlackholeTickAccess.
package net.minecraft.world.ticks;

public final class BlackholeTickAccess {
    private static final LevelTickAccess<Object> EMPTY_LEVEL_LIST = new LevelTickAccess<>() {};

    private BlackholeTickAccess() {
    }

    @SuppressWarnings("unchecked")
    public static <T> LevelTickAccess<T> emptyLevelList() {
        return (LevelTickAccess<T>) EMPTY_LEVEL_LIST;
    }
}
