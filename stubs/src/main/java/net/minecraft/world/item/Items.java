// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class Items {
    /**
     * Minecraft registers an AirItem here.
     */
    public static final Item AIR = register("air", new BlockItem(Blocks.AIR));
    public static final Item OBSIDIAN = register("obsidian", new BlockItem(Blocks.OBSIDIAN));
    public static final Item COBBLESTONE = register("cobblestone", new BlockItem(Blocks.COBBLESTONE));
    public static final Item BASALT = register("basalt", new BlockItem(Blocks.BASALT));
    public static final Item SOUL_SOIL = register("soul_soil", new BlockItem(Blocks.SOUL_SOIL));
    public static final Item BLUE_ICE = register("blue_ice", new BlockItem(Blocks.BLUE_ICE));
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item GOLD_NUGGET = register("gold_nugget");
    public static final Item EMERALD = register("emerald");
    public static final Item DIAMOND = register("diamond");
    public static final Item GLOWSTONE_DUST = register("glowstone_dust");
    /**
     * Several entries below are plain Items where Minecraft uses subclasses: the books, map,
     * pickaxe, lead, fire charge, fireworks and dyes. The chest and heads are block items in
     * Minecraft.
     */
    public static final Item BOOK = register("book");
    public static final Item ENCHANTED_BOOK = register("enchanted_book");
    public static final Item FILLED_MAP = register("filled_map");
    public static final Item WATER_BUCKET = register("water_bucket", new BucketItem(Fluids.WATER));
    public static final Item LAVA_BUCKET = register("lava_bucket", new BucketItem(Fluids.LAVA));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe");
    public static final Item CHEST = register("chest");
    public static final Item LEAD = register("lead");
    public static final Item PAPER = register("paper");
    public static final Item GUNPOWDER = register("gunpowder");
    public static final Item FIRE_CHARGE = register("fire_charge");
    public static final Item FEATHER = register("feather");
    public static final Item SKELETON_SKULL = register("skeleton_skull");
    public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull");
    public static final Item PLAYER_HEAD = register("player_head");
    public static final Item ZOMBIE_HEAD = register("zombie_head");
    public static final Item CREEPER_HEAD = register("creeper_head");
    public static final Item DRAGON_HEAD = register("dragon_head");
    public static final Item PIGLIN_HEAD = register("piglin_head");
    public static final Item FIREWORK_ROCKET = register("firework_rocket");
    public static final Item FIREWORK_STAR = register("firework_star");
    public static final Item WHITE_DYE = register("white_dye");
    public static final Item RED_DYE = register("red_dye");
    public static final Item BLUE_DYE = register("blue_dye");

    private Items() {
    }

    private static Item register(String name) {
        return register(name, new Item());
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
