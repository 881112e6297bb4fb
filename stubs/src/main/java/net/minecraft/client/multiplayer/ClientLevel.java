// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final RecipeManager recipeManager = new RecipeManager();

    public ClientLevel(RegistryAccess registryAccess) {
        // The dimension is always the overworld.
        super(OVERWORLD, registryAccess);
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }
}
