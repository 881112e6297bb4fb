package cy.jdkdigital.jeistuff.jei;

import cy.jdkdigital.jeistuff.client.ClientRecipeCache;
import cy.jdkdigital.jeistuff.compat.Compat;
import cy.jdkdigital.jeistuff.loot.LootCategories;
import cy.jdkdigital.jeistuff.loot.LootDrop;
import cy.jdkdigital.jeistuff.recipe.LootRecipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.helpers.IModIdHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the drops of one {@link LootCategories} entry's loot tables as a grid of {@code CELL}-pixel
 * slots below a header line. Chances ride along in the drop's tooltip.
 */
public class LootCategory extends AbstractRecipeCategory<RecipeHolder<LootRecipe>> {
    /**
     * Slot size in pixels. Grid width is columns * 18 + 2, e.g. 9 columns give 164.
     */
    private static final int CELL = 18;
    /**
     * Opaque black in ARGB; the alpha byte must be set or the text is not visible.
     */
    private static final int TEXT_COLOR = 0xFF000000;
    private static final int GRID_TOP = 14;
    private static final String HERO_OF_THE_VILLAGE = "gameplay/hero_of_the_village/";
    private static final String BLOCKS = "blocks/";
    private static final String GIFT_SUFFIX = "_gift";
    private static final String CAT_GIFT = "gameplay/cat_morning_gift";
    private static final String PIGLIN_BARTERING = "gameplay/piglin_bartering";
    /** Grey used for the mod name. */
    private static final int MOD_COLOR = 0xFF7F7F7F;
    private static final int MOD_GAP = 4;
    private static final String ELLIPSIS = "...";

    private final LootCategories.Entry entry;
    private final IModIdHelper modIds;
    /** Drops of every multi-page recipe in this category, keyed by source; built on first use. */
    private Map<ResourceLocation, List<ItemStack>> siblings;

    public LootCategory(IJeiHelpers jeiHelpers, LootCategories.Entry entry) {
        super(
            recipeType(entry),
            Component.translatable("jeistuff.recipe." + entry.id().getPath()),
            jeiHelpers.getGuiHelper().createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(entry.icon())),
            entry.columns() * CELL + 2,
            GRID_TOP + entry.rows() * CELL
        );
        this.entry = entry;
        this.modIds = jeiHelpers.getModIdHelper();
    }

    public static RecipeType<RecipeHolder<LootRecipe>> recipeType(LootCategories.Entry entry) {
        return RecipeType.createRecipeHolderType(entry.id());
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<LootRecipe> recipe, @NotNull IFocusGroup focuses) {
        // The spawn egg or block item is a hidden catalyst, so looking it up lists this source's
        // drops.
        ItemStack lookup = lookupItem(recipe.value().source);
        if (!lookup.isEmpty()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.CATALYST).addItemStack(lookup);
        }

        // A table split over several pages: each page also holds the drops of all pages of its source.
        if (recipe.value().pages > 1) {
            builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT).addItemStacks(siblingDrops(recipe.value()));
        }

        List<LootDrop> drops = recipe.value().drops;

        // Drops drawn from an enchantment pool also hold every book of that pool as hidden outputs.
        List<ItemStack> lookups = new ArrayList<>();
        for (LootDrop drop : drops) {
            drop.pool().ifPresent(pool -> lookups.addAll(enchantedBooks(pool)));
        }
        if (!lookups.isEmpty()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT).addItemStacks(lookups);
        }

        // Drops past the entry's capacity get no slot. Slot i = 10 with 9 columns lands at x = 1 +
        // 1 * 18 = 19 and y = 14 + 18 = 32.
        for (int i = 0; i < drops.size() && i < entry.capacity(); i++) {
            LootDrop drop = drops.get(i);
            builder.addSlot(RecipeIngredientRole.OUTPUT, 1 + i % entry.columns() * CELL, GRID_TOP + i / entry.columns() * CELL)
                .setStandardSlotBackground()
                .addItemStack(drop.stack())
                .setSlotName("drop" + i)
                .addRichTooltipCallback((slotView, tooltip) -> {
                    // The chance line always comes first, then the requirement if there is one.
                    tooltip.add(chanceLine(drop));
                    drop.requirement().ifPresent(tooltip::add);
                });
        }
    }

    /** The mod a mob loot source belongs to, right-aligned in the header. */
    private void drawModName(GuiGraphics guiGraphics, Font font, ResourceLocation source, int titleWidth) {
        // Only the mob loot category shows the mod name.
        if (!entry.id().equals(LootCategories.MOB_LOOT.id())) {
            return;
        }

        // Namespaces with no known mod name draw nothing.
        String name = modIds.getModNameForModId(source.getNamespace());
        if (name.isEmpty()) {
            return;
        }

        // Cut the name to the room the title leaves, ending in an ellipsis when shortened.
        int width = entry.columns() * CELL + 2;
        // The space between the title and the right edge, less a 4-pixel gap.
        int room = width - titleWidth - MOD_GAP;
        String shown = font.plainSubstrByWidth(name, room);
        // With no room for even one character, nothing is drawn.
        if (shown.isEmpty()) {
            return;
        }
        if (shown.length() < name.length()) {
            // A shortened name is cut again to leave room for the ellipsis, so the name and the
            // ellipsis together still fit.
            shown = font.plainSubstrByWidth(name, room - font.width(ELLIPSIS)) + ELLIPSIS;
        }
        // Right-aligned to the category width, on the same line as the title.
        guiGraphics.drawString(font, shown, width - font.width(shown), 2, MOD_COLOR, false);
    }

    /** Every book an enchantment drop's tag can yield — one per enchantment the tag names. */
    private static List<ItemStack> enchantedBooks(ResourceLocation pool) {
        Minecraft minecraft = Minecraft.getInstance();
        // With no client level loaded there is no enchantment registry to read, so no books are
        // added.
        if (minecraft.level == null) {
            return List.of();
        }

        Optional<HolderSet.Named<Enchantment>> tag = minecraft.level.registryAccess()
            .registryOrThrow(Registries.ENCHANTMENT)
            .getTag(TagKey.create(Registries.ENCHANTMENT, pool));
        if (tag.isEmpty()) {
            return List.of();
        }

        List<ItemStack> books = new ArrayList<>();
        // Each enchantment in the tag gives one level-1 book.
        for (Holder<Enchantment> enchantment : tag.get()) {
            books.add(LootDrop.enchantedBook(enchantment, 1));
        }
        return books;
    }

    @Override
    public void draw(RecipeHolder<LootRecipe> recipe, IRecipeSlotsView slotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;

        LootRecipe value = recipe.value();
        List<LootDrop> drops = value.drops;
        Component label = value.pages > 1
            ? Component.translatable("jeistuff.tooltip.page", sourceName(value.source), value.page + 1, value.pages)
            : sourceName(value.source);
        guiGraphics.drawString(font, label, 0, 2, TEXT_COLOR, false);
        drawModName(guiGraphics, font, value.source, font.width(label));

        for (int i = 0; i < drops.size() && i < entry.capacity(); i++) {
            int x = 1 + i % entry.columns() * CELL;
            int y = GRID_TOP + i / entry.columns() * CELL;

            LootDrop drop = drops.get(i);
            if (drop.requirement().isPresent()) {
                String mark = "*";
                guiGraphics.pose().pushPose();
                // Raised in z so the mark draws over the slot's item and not under it.
                guiGraphics.pose().translate(0, 0, 200);
                // The mark sits at the right edge of the cell, 3 pixels down, on drops that have a
                // requirement.
                guiGraphics.drawString(font, mark, x + CELL - font.width(mark), y + 3, TEXT_COLOR, false);
                guiGraphics.pose().popPose();
            }
        }

    }

    /** Every drop any page of the recipe's source carries, including the page being shown. */
    private List<ItemStack> siblingDrops(LootRecipe recipe) {
        if (siblings == null) {
            // Built once across all multi-page recipes of this category. Every page's drops are
            // merged under their source, and duplicates are kept.
            Map<ResourceLocation, List<ItemStack>> index = new HashMap<>();
            for (RecipeHolder<LootRecipe> holder : ClientRecipeCache.getLootRecipes(entry.id())) {
                LootRecipe value = holder.value();
                if (value.pages <= 1) {
                    continue;
                }
                List<ItemStack> all = index.computeIfAbsent(value.source, key -> new ArrayList<>());
                for (LootDrop drop : value.drops) {
                    all.add(drop.stack());
                }
            }
            siblings = index;
        }

        // A source with no multi-page recipes gets an empty list.
        return siblings.getOrDefault(recipe.source, List.of());
    }

    /**
     * Certain drops show the exact chance.
     */
    static Component chanceLine(LootDrop drop) {
        if (drop.certain()) {
            return Component.translatable("jeistuff.tooltip.chance", formatChance(drop.chance()));
        }

        // An uncertain drop at full chance has no known chance.
        if (drop.chance() >= 1.0F) {
            return Component.translatable("jeistuff.tooltip.chance_unknown");
        }
        // Otherwise the chance is only an upper bound.
        return Component.translatable("jeistuff.tooltip.chance_at_most", formatChance(drop.chance()));
    }

    private static String formatChance(float chance) {
        float percent = chance * 100.0F;

        // Whole percentages from 10% up, two decimals below.
        return percent >= 10.0F ? String.format("%.0f%%", percent) : String.format("%.2f%%", percent);
    }

    /**
     * Display name of a loot source: an entity, a name from compat, a villager profession's gift, the cat
     * gift, a block table such as {@code minecraft:blocks/cake}, or else the title-cased last path segment.
     */
    private static Component sourceName(ResourceLocation source) {
        // The order matters: an id that is also an entity id is always named as the entity, ahead
        // of compat and the path rules.
        if (BuiltInRegistries.ENTITY_TYPE.containsKey(source)) {
            return Component.translatable(BuiltInRegistries.ENTITY_TYPE.get(source).getDescriptionId());
        }

        // Compat modules may name sources of their own.
        Optional<Component> contributed = Compat.sourceName(source);
        if (contributed.isPresent()) {
            return contributed.get();
        }

        String path = source.getPath();
        if (path.startsWith(HERO_OF_THE_VILLAGE)) {
            // For example, "gameplay/hero_of_the_village/armorer_gift" becomes "armorer". It is
            // only used if that profession exists in the same namespace; otherwise the later rules
            // apply.
            String profession = path.substring(HERO_OF_THE_VILLAGE.length());
            if (profession.endsWith(GIFT_SUFFIX)) {
                profession = profession.substring(0, profession.length() - GIFT_SUFFIX.length());
            }
            if (BuiltInRegistries.VILLAGER_PROFESSION.containsKey(source.withPath(profession))) {
                return Component.translatable("entity.minecraft.villager." + profession);
            }
        }
        if (path.equals(CAT_GIFT)) {
            return Component.translatable("entity.minecraft.cat");
        }
        if (path.startsWith(BLOCKS)) {
            // For example, "minecraft:blocks/cake" is looked up as the block "minecraft:cake".
            ResourceLocation block = source.withPath(path.substring(BLOCKS.length()));
            if (BuiltInRegistries.BLOCK.containsKey(block)) {
                return Component.translatable(BuiltInRegistries.BLOCK.get(block).getDescriptionId());
            }
        }

        // The fallback uses only the last path segment, so "chests/simple_dungeon" is titled from
        // "simple_dungeon".
        return Component.literal(LootCategories.titleCase(path.substring(path.lastIndexOf('/') + 1)));
    }

    /** @return the entity whose spawn egg {@link #lookupItem} renders, or {@code null} for other sources. */
    @Nullable
    private static EntityType<?> entityFor(ResourceLocation source) {
        if (BuiltInRegistries.ENTITY_TYPE.containsKey(source)) {
            return BuiltInRegistries.ENTITY_TYPE.get(source);
        }

        String path = source.getPath();
        // Any hero-of-the-village path maps to the villager, even where sourceName found no
        // profession.
        if (path.startsWith(HERO_OF_THE_VILLAGE)) {
            return EntityType.VILLAGER;
        }
        if (path.equals(CAT_GIFT)) {
            return EntityType.CAT;
        }
        if (path.equals(PIGLIN_BARTERING)) {
            return EntityType.PIGLIN;
        }

        return null;
    }

    /** The item a source is looked up by: the entity's spawn egg, or the block's item for block tables. */
    private static ItemStack lookupItem(ResourceLocation source) {
        EntityType<?> type = entityFor(source);
        if (type != null) {
            SpawnEggItem egg = SpawnEggItem.byId(type);
            // An entity without a spawn egg gives an empty stack, so the recipe gets no catalyst.
            return egg == null ? ItemStack.EMPTY : new ItemStack(egg);
        }

        String path = source.getPath();
        if (path.startsWith(BLOCKS)) {
            ResourceLocation block = source.withPath(path.substring(BLOCKS.length()));
            if (BuiltInRegistries.BLOCK.containsKey(block)) {
                Item item = LootCategories.entryItem(BuiltInRegistries.BLOCK.get(block));
                // A block with no item gives an empty stack rather than air.
                return item == Items.AIR ? ItemStack.EMPTY : new ItemStack(item);
            }
        }

        return ItemStack.EMPTY;
    }
}
