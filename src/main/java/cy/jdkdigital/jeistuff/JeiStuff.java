/*
 * Registers the mod's four display recipe types and their serializers on the mod bus, then keeps
 * the server's recipe manager holding recipes built from server data. On each resource reload it
 * adds the loot modifier manager as a listener and clears the loot caches. When the server has
 * started, and after each reload's player-less datapack sync, addRecipes rebuilds the display
 * recipes from the overworld and puts them beside the datapack recipes. On a client, updated
 * recipes clear the client cache so that it is refilled from the new set.
 */
package cy.jdkdigital.jeistuff;

import com.mojang.serialization.MapCodec;

import cy.jdkdigital.jeistuff.client.ClientRecipeCache;
import cy.jdkdigital.jeistuff.loot.*;
import cy.jdkdigital.jeistuff.recipe.*;

import java.util.*;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.*;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RecipesUpdatedEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.registries.*;

import org.slf4j.*;

@Mod(JeiStuff.MODID)
public class JeiStuff
{
    public static final String MODID = "jeistuff";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /**
     * Entries of these two registers are bound only once the constructor hands them the mod bus,
     * and reading a holder before that fails.
     */
    private static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, MODID);
    private static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, MODID);

    public static final DeferredHolder<RecipeType<?>, RecipeType<LootRecipe>> LOOT_TYPE = type("loot");
    public static final DeferredHolder<RecipeType<?>, RecipeType<VillagerTradeRecipe>> TRADE_TYPE = type("trade");
    public static final DeferredHolder<RecipeType<?>, RecipeType<FluidInteractionRecipe>> FLUID_INTERACTION_TYPE = type("fluid_interaction");
    public static final DeferredHolder<RecipeType<?>, RecipeType<OreRecipe>> ORE_TYPE = type("ore");

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<LootRecipe>> LOOT_SERIALIZER = serializer("loot", LootRecipe.CODEC, LootRecipe.STREAM_CODEC);
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<VillagerTradeRecipe>> TRADE_SERIALIZER = serializer("trade", VillagerTradeRecipe.CODEC, VillagerTradeRecipe.STREAM_CODEC);
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<FluidInteractionRecipe>> FLUID_INTERACTION_SERIALIZER = serializer("fluid_interaction", FluidInteractionRecipe.CODEC, FluidInteractionRecipe.STREAM_CODEC);
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<OreRecipe>> ORE_SERIALIZER = serializer("ore", OreRecipe.CODEC, OreRecipe.STREAM_CODEC);

    public JeiStuff(IEventBus modEventBus) {
        RECIPE_TYPES.register(modEventBus);
        RECIPE_SERIALIZERS.register(modEventBus);

        NeoForge.EVENT_BUS.addListener(AddReloadListenerEvent.class, JeiStuff::onAddReloadListeners);
        // The first build waits for a started server, since addRecipes reads the overworld.
        NeoForge.EVENT_BUS.addListener(ServerStartedEvent.class, event -> addRecipes(event.getServer()));
        // Fired without a player once a reload is done, before the recipes go out to the clients.
        NeoForge.EVENT_BUS.addListener(OnDatapackSyncEvent.class, event -> {
            if (event.getPlayer() == null) {
                addRecipes(event.getPlayerList().getServer());
            }
        });
        // This listener is added only on a physical client, where RecipesUpdatedEvent and
        // ClientRecipeCache exist.
        if (FMLEnvironment.dist.isClient()) {
            NeoForge.EVENT_BUS.addListener(RecipesUpdatedEvent.class, event -> ClientRecipeCache.invalidate());
        }
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    /**
     * Clearing both caches here makes the next addRecipes work from the reloaded tables and
     * modifiers rather than from what the previous build saw.
     */
    private static void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(LootModifiers.MANAGER);
        LootAnalyzer.invalidate();
        LootModifiers.invalidate();
    }

    /** Builds the mod's recipes from the server's data and puts them beside the datapacks' own, replacing the ones put there before. */
    private static void addRecipes(MinecraftServer server) {
        long started = System.currentTimeMillis();
        ServerLevel level = server.overworld();
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        // Keeps every recipe except DisplayRecipe ones, which are what earlier builds added. A
        // rebuild therefore replaces them instead of stacking a second copy on top.
        for (RecipeHolder<?> holder : server.getRecipeManager().getRecipes()) {
            if (!(holder.value() instanceof DisplayRecipe)) {
                recipes.add(holder);
            }
        }
        // own counts the kept recipes so that the log reports only the added ones: 40 kept out of
        // 65 in all logs 25.
        int own = recipes.size();
        recipes.addAll(LootRecipe.all(level));
        recipes.addAll(VillagerTradeRecipe.all(level));
        recipes.addAll(FluidInteractionRecipe.all(level));
        recipes.addAll(OreRecipe.all(level));
        server.getRecipeManager().replaceRecipes(recipes);
        LOGGER.info("JEIStuff added {} recipes in {}ms", recipes.size() - own, System.currentTimeMillis() - started);
    }

    private static <T extends Recipe<?>> DeferredHolder<RecipeType<?>, RecipeType<T>> type(String name) {
        // Each type's id is jeistuff:<name>, for example jeistuff:loot.
        return RECIPE_TYPES.register(name, () -> RecipeType.simple(id(name)));
    }

    private static <T extends Recipe<?>> DeferredHolder<RecipeSerializer<?>, RecipeSerializer<T>> serializer(String name, MapCodec<T> codec, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
        return RECIPE_SERIALIZERS.register(name, () -> new Serializer<>(codec, streamCodec));
    }

    /**
     * The record's accessors codec() and streamCodec() are the two methods RecipeSerializer asks
     * for, so the record needs no body.
     */
    private record Serializer<T extends Recipe<?>>(MapCodec<T> codec, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) implements RecipeSerializer<T> {
    }
}
