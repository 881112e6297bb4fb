// Stand-in for FML's ModList.
package net.neoforged.fml;

import java.util.Set;

public record ModList(Set<String> modIds) {
    private static ModList instance = new ModList(Set.of());

    public static ModList of(String... modIds) {
        instance = new ModList(Set.of(modIds));
        return instance;
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
