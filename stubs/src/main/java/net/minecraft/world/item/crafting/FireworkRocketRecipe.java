// Stand-in for Minecraft's FireworkRocketRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Items;

public class FireworkRocketRecipe {
    public static final Ingredient PAPER_INGREDIENT = Ingredient.of(Items.PAPER);
    public static final Ingredient GUNPOWDER_INGREDIENT = Ingredient.of(Items.GUNPOWDER);
}
