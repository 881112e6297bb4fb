package cy.jdkdigital.jeistuff.compat;

import cy.jdkdigital.jeistuff.loot.LootDrop;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

// Mod specific sources of loot.
public interface LootSources {
    /**
     * The mod's mobs, each with the drops it can give, read from the given level.
     */
    List<Source> mobLoot(ServerLevel level);

    // A display name for a source this handler knows, or empty.
    Optional<Component> sourceName(ResourceLocation source);

    record Source(ResourceLocation id, List<LootDrop> drops) {
    }
}
