/*
 * Builds paged loot display recipes from three sources: each entity type's default loot table, the
 * mob loot supplied by Compat, and every loaded loot table that a loot category claims. Table
 * drops come from LootAnalyzer, and each global loot modifier that can reach the table then
 * appends its own additions. add finally cuts each source's drop list into pages of the category's
 * capacity. Table keys and modifiers are read once per build and shared by every source.
 */
package cy.jdkdigital.jeistuff.recipe;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.compat.*;
import cy.jdkdigital.jeistuff.loot.*;

import java.util.*;

import net.minecraft.core.registries.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** One page of what a loot source drops. */
public class LootRecipe implements DisplayRecipe {
    /**
     * Marks a block loot table; stripping this prefix from the path gives the block's id in the
     * same namespace.
     */
    private static final String BLOCKS = "blocks/";

    /**
     * All five fields are required. page and pages travel with each recipe so that a single page
     * can be shown on its own.
     */
    public static final MapCodec<LootRecipe> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(ResourceLocation.CODEC.fieldOf("category").forGetter(recipe -> recipe.category),
        ResourceLocation.CODEC.fieldOf("source").forGetter(recipe -> recipe.source), Codec.INT.fieldOf("page").forGetter(recipe -> recipe.page),
        Codec.INT.fieldOf("pages").forGetter(recipe -> recipe.pages), LootDrop.CODEC.listOf().fieldOf("drops").forGetter(recipe -> recipe.drops)).apply(builder, LootRecipe::new));
    /**
     * Fields are encoded in the order listed here and decoded straight into the constructor, so
     * this order must stay in step with its arguments.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LootRecipe> STREAM_CODEC = StreamCodec.composite(ResourceLocation.STREAM_CODEC, recipe -> recipe.category,
        ResourceLocation.STREAM_CODEC, recipe -> recipe.source, ByteBufCodecs.INT, recipe -> recipe.page, ByteBufCodecs.INT, recipe -> recipe.pages,
        LootDrop.STREAM_CODEC.apply(ByteBufCodecs.list()), recipe -> recipe.drops, LootRecipe::new);

    public final ResourceLocation category;
    public final ResourceLocation source;
    /**
     * Zero-based index of this page, running from 0 to pages - 1 as add assigns it.
     */
    public final int page;
    public final int pages;
    public final List<LootDrop> drops;

    public LootRecipe(ResourceLocation category, ResourceLocation source, int page, int pages, List<LootDrop> drops) {
        this.category = category;
        this.source = source;
        this.page = page;
        this.pages = pages;
        this.drops = drops;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return JeiStuff.LOOT_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return JeiStuff.LOOT_TYPE.get();
    }

    /** The drops of each loot table that belongs to a category, with what global loot modifiers add, and compat mob loot. */
    public static List<RecipeHolder<LootRecipe>> all(ServerLevel level) {
        // Keys of the loot tables the server has loaded. An entity type whose default table is not
        // among them gets no recipe.
        Collection<ResourceLocation> tables = level.getServer().reloadableRegistries().getKeys(Registries.LOOT_TABLE);
        List<LootModifiers.Entry> modifiers = LootModifiers.all(level);
        List<RecipeHolder<LootRecipe>> recipes = new ArrayList<>();

        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            ResourceKey<LootTable> table = type.getDefaultLootTable();
            if (tables.contains(table.location())) {
                // Entity drops use a context that holds the created entity; if create gives null,
                // the context has no entity. Since no block is passed, the analyser receives no
                // context for entity tables.
                add(recipes, LootCategories.MOB_LOOT, BuiltInRegistries.ENTITY_TYPE.getKey(type), drops(level, table, context(level, type.create(level)), null, modifiers));
            }
        }
        // Compat drops are added exactly as supplied, with no modifier additions.
        for (LootSources.Source source : Compat.mobLoot(level)) {
            add(recipes, LootCategories.MOB_LOOT, source.id(), source.drops());
        }

        // A table can match more than one category entry, and it then yields one set of pages per
        // entry.
        for (ResourceLocation id : tables) {
            for (LootCategories.Entry entry : LootCategories.ALL) {
                if (entry.holds(id)) {
                    add(recipes, entry, id, tableDrops(level, id, modifiers));
                }
            }
        }
        return recipes;
    }

    private static List<LootDrop> tableDrops(ServerLevel level, ResourceLocation id, List<LootModifiers.Entry> modifiers) {
        // For example, test:blocks/ruby_ore looks up block test:ruby_ore. A path without the
        // prefix, or one that names no registered block, leaves block null.
        Block block = id.getPath().startsWith(BLOCKS) ? BuiltInRegistries.BLOCK.getOptional(id.withPath(id.getPath().substring(BLOCKS.length()))).orElse(null) : null;
        // Block tables are scored on the block's default state with ItemStack.EMPTY as the tool
        // argument; other tables get the bare origin context.
        LootContext context = block != null ? LootAnalyzer.blockContext(level, block.defaultBlockState(), ItemStack.EMPTY) : context(level, null);
        return drops(level, ResourceKey.create(Registries.LOOT_TABLE, id), context, block == null ? null : BuiltInRegistries.BLOCK.getKey(block), modifiers);
    }

    /** A context at the origin, with the entity as its own where there is one. */
    private static LootContext context(ServerLevel level, @Nullable Entity entity) {
        LootParams.Builder params = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO);
        if (entity != null) {
            params.withParameter(LootContextParams.THIS_ENTITY, entity);
        }
        // Parameters are checked against the COMMAND set, which requires the origin and allows an
        // optional this-entity, so both branches above are accepted.
        return new LootContext.Builder(params.create(LootContextParamSets.COMMAND)).create(Optional.empty());
    }

    /** The table's own drops, then what each modifier that can reach the table adds to it. */
    private static List<LootDrop> drops(ServerLevel level, ResourceKey<LootTable> table, LootContext context, @Nullable ResourceLocation block, List<LootModifiers.Entry> modifiers) {
        // Setting the queried table id lets modifier conditions that test the table id, such as
        // neoforge:loot_table_id, match this table. It must come before the targets check below.
        context.setQueriedLootTableId(table.location());
        LootTable loot = level.getServer().reloadableRegistries().getLootTable(table);
        // The analyser gets the context only for block tables. Copying into a new list lets the
        // modifier additions be appended.
        List<LootDrop> drops = new ArrayList<>(LootAnalyzer.analyse(level, table, block == null ? null : context));
        for (LootModifiers.Entry modifier : modifiers) {
            // A modifier that names this block is applied without further checks. Any other
            // modifier must target the context, and LootAnalyzer.possible must accept its
            // conditions for the table's parameter set.
            boolean named = block != null && modifier.blocks().contains(block);
            if (named || (modifier.targets(context) && LootAnalyzer.possible(context, loot.getParamSet(), modifier.conditions()))) {
                drops.addAll(additions(level, modifier, context));
            }
        }
        return drops;
    }

    private static List<LootDrop> additions(ServerLevel level, LootModifiers.Entry modifier, LootContext context) {
        List<Component> requirements = new ArrayList<>();
        for (LootItemCondition condition : modifier.conditions()) {
            LootAnalyzer.requirement(context, condition).ifPresent(requirements::add);
        }
        // Readable requirements from the conditions are joined with commas into one line. When
        // none can be described, the added drops carry no requirement.
        Optional<Component> requirement = requirements.isEmpty() ? Optional.empty() : Optional.of(ComponentUtils.formatList(requirements, Component.literal(", ")));
        // Computed once for the modifier and applied to every drop it adds.
        boolean certain = LootAnalyzer.certain(context, modifier.conditions());

        List<LootDrop> drops = new ArrayList<>();
        for (ItemStack stack : LootModifiers.additions(modifier.modifier(), context)) {
            // Direct additions get chance 1 and an expected count equal to the stack's count, with
            // no pool.
            drops.add(new LootDrop(stack, 1, stack.getCount(), requirement, Optional.empty(), certain));
        }
        for (ResourceLocation table : modifier.tables()) {
            for (LootDrop drop : LootAnalyzer.analyse(level, ResourceKey.create(Registries.LOOT_TABLE, table))) {
                // Drops from the modifier's extra tables keep their own chance and count. The
                // modifier's requirement takes precedence over the drop's own, and the drop is
                // certain only when both the modifier and the drop are.
                drops.add(new LootDrop(drop.stack(), drop.chance(), drop.expectedCount(), requirement.or(drop::requirement), drop.pool(), certain && drop.certain()));
            }
        }
        return drops;
    }

    /** A source whose drops pass the entry's capacity is split over pages; one with no drops makes no recipe. */
    private static void add(List<RecipeHolder<LootRecipe>> recipes, LootCategories.Entry entry, ResourceLocation source, List<LootDrop> drops) {
        int capacity = entry.capacity();
        // Ceiling division: 30 drops with capacity 14 give (30 + 13) / 14 = 3 pages, holding 14,
        // 14 and 2. Zero drops give 0 pages and so no recipe. Capacity must be positive.
        int pages = (drops.size() + capacity - 1) / capacity;
        for (int page = 0; page < pages; page++) {
            List<LootDrop> slice = List.copyOf(drops.subList(page * capacity, Math.min(drops.size(), (page + 1) * capacity)));
            // Ids follow loot/<category path>/<namespace>/<path>/<page>, so one source listed in
            // two categories never collides.
            ResourceLocation id = JeiStuff.id("loot/" + entry.id().getPath() + "/" + source.getNamespace() + "/" + source.getPath() + "/" + page);
            recipes.add(new RecipeHolder<>(id, new LootRecipe(entry.id(), source, page, pages, slice)));
        }
    }
}
