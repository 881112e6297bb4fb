// Stand-in for Minecraft 1.21.1's ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.core.*;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.WritableLevelData;

public class ClientLevel extends Level {
    private final RecipeManager recipeManager = new RecipeManager();

    public ClientLevel(RegistryAccess registryAccess) {
        super(new WritableLevelData() {}, OVERWORLD, registryAccess, Holder.direct(new DimensionType()), () -> ProfilerFiller.EMPTY, true, false, 0, 1000000);
    }

    @Override
    public RecipeManager getRecipeManager() {
        return recipeManager;
    }
}
