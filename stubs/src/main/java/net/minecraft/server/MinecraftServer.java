// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.ArrayList;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final ReloadableServerRegistries.Holder reloadableRegistries;
    private final RecipeManager recipeManager = new RecipeManager();
    private final ServerLevel overworld;

    public MinecraftServer(RegistryAccess registryAccess, ReloadableServerRegistries.Holder reloadableRegistries) {
        this.registryAccess = registryAccess;
        this.reloadableRegistries = reloadableRegistries;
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
        NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(new ArrayList<>())).getListeners().forEach(listener -> listener.reload(resources));
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(new PlayerList(this), null));
    }

    public void start() {
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }
}
