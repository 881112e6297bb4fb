// Stand-in for Minecraft's Ingredient.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

import java.util.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;

public record Ingredient(List<ItemStack> stacks) {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    /**
     * Encodes a list of full stacks, where Minecraft's ingredient codec writes item and tag
     * entries.
     */
    public static final Codec<Ingredient> CODEC = ItemStack.CODEC.listOf().xmap(Ingredient::new, Ingredient::stacks);

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toList());
    }

    public static Ingredient of(TagKey<Item> tag) {
        List<ItemStack> stacks = new ArrayList<>();
        BuiltInRegistries.ITEM.getTagOrEmpty(tag).forEach(holder -> stacks.add(new ItemStack(holder.value())));
        return new Ingredient(stacks);
    }

    public static Ingredient of(ItemStack... stacks) {
        return new Ingredient(List.of(stacks));
    }

    public ItemStack[] getItems() {
        return stacks.toArray(ItemStack[]::new);
    }

    public boolean isEmpty() {
        return stacks.isEmpty();
    }
}
