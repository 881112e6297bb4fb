// Stand-in for Minecraft 1.21.1's SpawnEggItem.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.world.entity.EntityType;

import org.jetbrains.annotations.Nullable;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, SpawnEggItem> BY_ID = new HashMap<>();

    public SpawnEggItem(EntityType<?> type) {
        BY_ID.put(type, this);
    }

    @Nullable
    public static SpawnEggItem byId(@Nullable EntityType<?> type) {
        return BY_ID.get(type);
    }
}
