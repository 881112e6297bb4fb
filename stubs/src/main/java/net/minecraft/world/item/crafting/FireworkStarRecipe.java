// Stand-in for Minecraft's FireworkStarRecipe.
package net.minecraft.world.item.crafting;

import java.util.Map;

import net.minecraft.world.item.*;
import net.minecraft.world.item.component.FireworkExplosion;

public class FireworkStarRecipe {
    public static final Map<Item, FireworkExplosion.Shape> SHAPE_BY_ITEM = Map.of(
        Items.FIRE_CHARGE, FireworkExplosion.Shape.LARGE_BALL,
        Items.FEATHER, FireworkExplosion.Shape.BURST,
        Items.GOLD_NUGGET, FireworkExplosion.Shape.STAR,
        Items.SKELETON_SKULL, FireworkExplosion.Shape.CREEPER,
        Items.WITHER_SKELETON_SKULL, FireworkExplosion.Shape.CREEPER,
        Items.CREEPER_HEAD, FireworkExplosion.Shape.CREEPER,
        Items.PLAYER_HEAD, FireworkExplosion.Shape.CREEPER,
        Items.DRAGON_HEAD, FireworkExplosion.Shape.CREEPER,
        Items.ZOMBIE_HEAD, FireworkExplosion.Shape.CREEPER,
        Items.PIGLIN_HEAD, FireworkExplosion.Shape.CREEPER);
    public static final Ingredient TRAIL_INGREDIENT = Ingredient.of(Items.DIAMOND);
    public static final Ingredient TWINKLE_INGREDIENT = Ingredient.of(Items.GLOWSTONE_DUST);
    public static final Ingredient GUNPOWDER_INGREDIENT = Ingredient.of(Items.GUNPOWDER);
}
