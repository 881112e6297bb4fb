// Stand-in for NeoForge 21.1's RecipesUpdatedEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.bus.api.Event;

public record RecipesUpdatedEvent(RecipeManager getRecipeManager) implements Event {
}
