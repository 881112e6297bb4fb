// Stand-in for NeoForge's RecipesUpdatedEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.bus.api.Event;

public record RecipesUpdatedEvent(RecipeManager getRecipeManager) implements Event {
}
