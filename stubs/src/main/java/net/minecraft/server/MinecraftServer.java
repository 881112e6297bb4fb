// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import io.netty.buffer.Unpooled;

import java.util.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.RecipesUpdatedEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final ReloadableServerRegistries.Holder reloadableRegistries;
    private final RecipeManager recipeManager = new RecipeManager();
    private final ServerLevel overworld;
    private final List<ClientLevel> clients = new ArrayList<>();

    public MinecraftServer(RegistryAccess registryAccess, ReloadableServerRegistries.Holder reloadableRegistries) {
        this.registryAccess = registryAccess;
        this.reloadableRegistries = reloadableRegistries;
        // This is the only level, while the game also creates the nether and the end.
        this.overworld = new ServerLevel(this, Level.OVERWORLD);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    // Syncs datapacks after, as NeoForge's PlayerList does.
    public void reloadResources(ResourceManager resources) {
        // Only listeners that handlers add to the event run, while the game also reloads its own
        // recipes and loot tables.
        NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(new ArrayList<>())).getListeners().forEach(listener -> listener.reload(resources));
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(new PlayerList(this), null));
        clients.forEach(this::sendRecipes);
    }

    // A player's client joins: it gets the recipes now and after each reload.
    public void connect(ClientLevel client) {
        clients.add(client);
        sendRecipes(client);
    }

    // As the game does, each recipe goes through its serializer's stream codec.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void sendRecipes(ClientLevel client) {
        client.getRecipeManager().replaceRecipes(recipeManager.getRecipes().stream().<RecipeHolder<?>>map(holder -> {
            StreamCodec codec = holder.value().getSerializer().streamCodec();
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess);
            codec.encode(buffer, holder.value());
            return new RecipeHolder<>(holder.id(), (Recipe<?>) codec.decode(buffer));
        }).toList());
        NeoForge.EVENT_BUS.post(new RecipesUpdatedEvent(client.getRecipeManager()));
    }

    public void start() {
        // Posts ServerStartedEvent alone, with none of the game's earlier lifecycle events such as
        // ServerStartingEvent.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }
}
