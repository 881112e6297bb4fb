/*
 * Lists the firework crafts as fixed recipes: rockets for flights 1 to 3, one star for each shape
 * that some item gives, and a trail star and a twinkle star. Each recipe gets the id
 * jeistuff:firework/<name> through holder, and FireworkCategory shows them.
 */
package cy.jdkdigital.jeistuff.recipe;

import cy.jdkdigital.jeistuff.JeiStuff;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.*;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.crafting.*;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.Nullable;

/**
 * A firework crafting the game does with special recipes, laid out as plain ingredients and a result. Built on the client from
 * the game's own firework rules, so it is never registered or sent.
 */
public record FireworkRecipe(List<Ingredient> ingredients, ItemStack result) implements DisplayRecipe {
    private static final int MAX_FLIGHT = 3;
    private static final int ROCKETS_MADE = 3;

    @Override
    @Nullable
    public RecipeSerializer<?> getSerializer() {
        return null;
    }

    @Override
    @Nullable
    public RecipeType<?> getType() {
        return null;
    }

    /** A rocket for each flight duration, a star for each shape an item gives, and a star for each effect. */
    public static List<RecipeHolder<FireworkRecipe>> all() {
        List<RecipeHolder<FireworkRecipe>> recipes = new ArrayList<>();
        // Flight n takes paper plus n gunpowder, so flights 1, 2 and 3 list 2, 3 and 4
        // ingredients, and each makes 3 rockets.
        for (int flight = 1; flight <= MAX_FLIGHT; flight++) {
            List<Ingredient> ingredients = new ArrayList<>();
            ingredients.add(FireworkRocketRecipe.PAPER_INGREDIENT);
            ingredients.addAll(Collections.nCopies(flight, FireworkRocketRecipe.GUNPOWDER_INGREDIENT));
            ItemStack rocket = new ItemStack(Items.FIREWORK_ROCKET, ROCKETS_MADE);
            rocket.set(DataComponents.FIREWORKS, new Fireworks(flight, List.of()));
            recipes.add(holder("rocket_" + flight, ingredients, rocket));
        }

        Ingredient dyes = Ingredient.of(Tags.Items.DYES);
        for (FireworkExplosion.Shape shape : FireworkExplosion.Shape.values()) {
            List<Item> items = new ArrayList<>();
            // Collects every item that SHAPE_BY_ITEM maps to this shape. A shape that no item
            // gives gets no star recipe.
            for (Map.Entry<Item, FireworkExplosion.Shape> entry : FireworkStarRecipe.SHAPE_BY_ITEM.entrySet()) {
                if (entry.getValue() == shape) {
                    items.add(entry.getKey());
                }
            }
            if (!items.isEmpty()) {
                // Sorting by name keeps the ingredient's item order independent of the map's
                // iteration order.
                items.sort((first, second) -> first.toString().compareTo(second.toString()));
                // A star recipe takes gunpowder, the shape's items and any dye, and LARGE_BALL
                // becomes star_large_ball.
                recipes.add(holder("star_" + shape.name().toLowerCase(), List.of(FireworkStarRecipe.GUNPOWDER_INGREDIENT, Ingredient.of(items.toArray(Item[]::new)), dyes),
                    star(new FireworkExplosion(shape, IntList.of(), IntList.of(), false, false))));
            }
        }

        // Trail and twinkle stars use the small ball as their base shape with one effect flag set.
        // FireworkCategory shows the effect for them, not the shape.
        FireworkExplosion.Shape plain = FireworkExplosion.Shape.SMALL_BALL;
        recipes.add(holder("star_trail", List.of(FireworkStarRecipe.GUNPOWDER_INGREDIENT, FireworkStarRecipe.TRAIL_INGREDIENT, dyes),
            star(new FireworkExplosion(plain, IntList.of(), IntList.of(), true, false))));
        recipes.add(holder("star_twinkle", List.of(FireworkStarRecipe.GUNPOWDER_INGREDIENT, FireworkStarRecipe.TWINKLE_INGREDIENT, dyes),
            star(new FireworkExplosion(plain, IntList.of(), IntList.of(), false, true))));
        return recipes;
    }

    private static ItemStack star(FireworkExplosion explosion) {
        ItemStack star = new ItemStack(Items.FIREWORK_STAR);
        star.set(DataComponents.FIREWORK_EXPLOSION, explosion);
        return star;
    }

    private static RecipeHolder<FireworkRecipe> holder(String name, List<Ingredient> ingredients, ItemStack result) {
        // List.copyOf gives each recipe an unmodifiable list of its own.
        return new RecipeHolder<>(JeiStuff.id("firework/" + name), new FireworkRecipe(List.copyOf(ingredients), result));
    }
}
