package cy.jdkdigital.jeistuff.compat;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

// Mod specific support, kept as seams so the main pipeline never sees a mod's types.
// Each handler is only created once its mod is known to be loaded, so these classes can reference that mod's types freely.
public final class Compat {
    /**
     * Both lists are built on first use and never change afterwards.
     */
    private static List<LootSources> handlers;
    private static List<TradeSources> tradeHandlers;

    private Compat() {
    }

    public static List<LootSources.Source> mobLoot(ServerLevel level) {
        List<LootSources.Source> sources = new ArrayList<>();
        // The results of every handler are added in the order the handlers were registered.
        for (LootSources handler : handlers()) {
            sources.addAll(handler.mobLoot(level));
        }
        return sources;
    }

    public static Optional<Component> sourceName(ResourceLocation source) {
        // The first handler that knows the id names it.
        for (LootSources handler : handlers()) {
            Optional<Component> name = handler.sourceName(source);
            if (name.isPresent()) {
                return name;
            }
        }
        return Optional.empty();
    }

    // A faster stand in for the listing, or null to use the real trade.
    @Nullable
    public static VillagerTrades.ItemListing fastListing(VillagerTrades.ItemListing listing) {
        // The first handler that offers a stand in wins, and a null result moves on to the next
        // handler.
        for (TradeSources handler : tradeHandlers()) {
            VillagerTrades.ItemListing fast = handler.fastListing(listing);
            if (fast != null) {
                return fast;
            }
        }
        return null;
    }

    private static List<TradeSources> tradeHandlers() {
        if (tradeHandlers == null) {
            List<TradeSources> built = new ArrayList<>();
            // Each mod is checked before its handler is created, so classes that use its types are
            // never loaded without that mod.
            if (ModList.get().isLoaded("supplementaries")) {
                built.add(new SupplementariesCompat());
            }
            if (ModList.get().isLoaded("wandrous")) {
                built.add(new WandrousCompat());
            }
            // The list cannot be modified after it is built.
            tradeHandlers = List.copyOf(built);
        }
        return tradeHandlers;
    }

    private static List<LootSources> handlers() {
        if (handlers == null) {
            handlers = build();
        }
        return handlers;
    }

    private static List<LootSources> build() {
        List<LootSources> built = new ArrayList<>();
        if (ModList.get().isLoaded("cobblemon")) {
            built.add(new CobblemonCompat());
        }
        JeiStuff.LOGGER.debug("JEIStuff {} compat handlers active", built.size());
        return List.copyOf(built);
    }
}
