package cy.jdkdigital.jeistuff.loot;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.*;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;

/** The kinds of loot source, each shown in a JEI category of its own. */
public final class LootCategories {
    /** Mobs, keyed by entity type rather than by table. */
    public static final Entry MOB_LOOT = new Entry(JeiStuff.id("mob_loot"), Items.ZOMBIE_HEAD, 9, 3, List.of());
    /**
     * Matching is by path prefix, so blocks/ takes block tables from every namespace.
     */
    public static final Entry BLOCK_LOOT = new Entry(JeiStuff.id("block_loot"), Items.DIAMOND_PICKAXE, 9, 2, List.of("blocks/"));
    public static final Entry CHEST_LOOT = new Entry(JeiStuff.id("chest_loot"), Items.CHEST, 9, 6, List.of("chests/"));
    /**
     * An entry without a trailing slash also takes any path that starts with it.
     */
    public static final Entry GIFTS = new Entry(JeiStuff.id("gifts"), Items.EMERALD, 9, 2, List.of("gameplay/hero_of_the_village/", "gameplay/cat_morning_gift"));
    public static final Entry BARTERING = new Entry(JeiStuff.id("bartering"), Items.GOLD_INGOT, 9, 3, List.of("gameplay/piglin_bartering"));

    public static final List<Entry> ALL = List.of(MOB_LOOT, BLOCK_LOOT, CHEST_LOOT, GIFTS, BARTERING);

    private LootCategories() {
    }

    /** @param tables Path prefixes of the loot tables that belong to the entry. */
    public record Entry(ResourceLocation id, Item icon, int columns, int rows, List<String> tables) {
        /** The drops a page holds. */
        public int capacity() {
            // For example, 9 × 3 = 27 for bartering.
            return columns * rows;
        }

        /**
         * The namespace is ignored, and an entry with no prefixes, like mob loot, holds no table.
         */
        public boolean holds(ResourceLocation table) {
            return tables.stream().anyMatch(table.getPath()::startsWith);
        }
    }

    /** A path such as "cat_morning_gift" as "Cat Morning Gift". */
    public static String titleCase(String path) {
        // Empty words from doubled or edge underscores are dropped, and only each first letter
        // changes, so "a__b_C" gives "A B C".
        return Arrays.stream(path.split("_"))
                .filter(word -> !word.isEmpty())
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" "));
    }

    /** The block's item, or air where it has none. */
    public static Item entryItem(Block block) {
        return block.asItem();
    }
}
