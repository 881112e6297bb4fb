/*
 * Turns the vanilla trade tables into display recipes: one for each villager profession that has
 * listings, and one for the wandering trader. Each listing is asked once for an offer, with one
 * entity and one random source shared across the build, so a listing with a randomised offer shows
 * just one of its outcomes. levels sorts the tiers and drops listings that give no offer. add
 * drops any trader left with no levels, and poiBlocks gathers the job site block items shown
 * beside a profession.
 */
package cy.jdkdigital.jeistuff.recipe;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.compat.Compat;
import cy.jdkdigital.jeistuff.trade.TradeCategories;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.*;
import java.util.function.IntFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.state.BlockState;

/** The trades of one kind of trader, level by level. */
public class VillagerTradeRecipe implements DisplayRecipe {
    /**
     * trade_b uses the optional item codec so an empty second cost can be written. description may
     * be absent.
     */
    private static final Codec<VillagerTrade> TRADE_CODEC = RecordCodecBuilder.create(builder -> builder.group(ItemStack.CODEC.fieldOf("trade_a").forGetter(VillagerTrade::tradeA),
        ItemStack.OPTIONAL_CODEC.fieldOf("trade_b").forGetter(VillagerTrade::tradeB), ItemStack.CODEC.fieldOf("result").forGetter(VillagerTrade::result),
        ComponentSerialization.CODEC.optionalFieldOf("description").forGetter(VillagerTrade::description)).apply(builder, VillagerTrade::new));
    /**
     * One tier: its number, its display label, and the trades kept for it.
     */
    private static final Codec<TradeLevel> LEVEL_CODEC = RecordCodecBuilder.create(builder -> builder.group(Codec.INT.fieldOf("level").forGetter(TradeLevel::level),
        ComponentSerialization.CODEC.fieldOf("label").forGetter(TradeLevel::label), TRADE_CODEC.listOf().fieldOf("trades").forGetter(TradeLevel::trades)).apply(builder, TradeLevel::new));
    public static final MapCodec<VillagerTradeRecipe> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(ResourceLocation.CODEC.fieldOf("category").forGetter(recipe -> recipe.category),
        ResourceLocation.CODEC.fieldOf("name").forGetter(recipe -> recipe.name), Ingredient.CODEC.fieldOf("poi_blocks").forGetter(recipe -> recipe.poiBlocks),
        LEVEL_CODEC.listOf().fieldOf("trades").forGetter(recipe -> recipe.trades)).apply(builder, VillagerTradeRecipe::new));
    /**
     * Derived from the map codec with registry access, so item stacks and text components go over
     * the network in the same form as in data.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, VillagerTradeRecipe> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC.codec());

    public final ResourceLocation category;
    /** The profession, or the trader's entity type. */
    public final ResourceLocation name;
    /** The items of the profession's job site blocks. */
    public final Ingredient poiBlocks;
    public final List<TradeLevel> trades;

    public VillagerTradeRecipe(ResourceLocation category, ResourceLocation name, Ingredient poiBlocks, List<TradeLevel> trades) {
        this.category = category;
        this.name = name;
        this.poiBlocks = poiBlocks;
        this.trades = trades;
    }

    public record TradeLevel(int level, Component label, List<VillagerTrade> trades) {
    }

    public record VillagerTrade(ItemStack tradeA, ItemStack tradeB, ItemStack result, Optional<Component> description) {
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return JeiStuff.TRADE_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return JeiStuff.TRADE_TYPE.get();
    }

    /** The trades of each villager profession and of the wandering trader, each listing asked once for an offer. */
    public static List<RecipeHolder<VillagerTradeRecipe>> all(ServerLevel level) {
        // One random source feeds every listing in this build.
        RandomSource random = RandomSource.create();
        List<RecipeHolder<VillagerTradeRecipe>> recipes = new ArrayList<>();

        // A single villager serves as the trader for every profession; nothing here sets its
        // profession to match the listings.
        Entity villager = EntityType.VILLAGER.create(level);
        for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            // A profession absent from the trade table gives null here and is skipped.
            Int2ObjectMap<VillagerTrades.ItemListing[]> listings = VillagerTrades.TRADES.get(profession);
            if (listings != null) {
                ResourceLocation name = BuiltInRegistries.VILLAGER_PROFESSION.getKey(profession);
                // Tier labels are translation keys of the form merchant.level.<tier>.
                add(recipes, TradeCategories.VILLAGERS, name, poiBlocks(profession), levels(listings, villager, random, tier -> Component.translatable("merchant.level." + tier)));
            }
        }

        ResourceLocation trader = BuiltInRegistries.ENTITY_TYPE.getKey(EntityType.WANDERING_TRADER);
        // The wandering trader has no job site, so its recipe gets an empty ingredient. Its tiers
        // get keys of the form jeistuff.trade.wandering_trader.<tier>.
        add(recipes, TradeCategories.WANDERING_TRADER, trader, Ingredient.EMPTY, levels(VillagerTrades.WANDERING_TRADER_TRADES, EntityType.WANDERING_TRADER.create(level), random,
            tier -> Component.translatable("jeistuff.trade.wandering_trader." + tier)));
        return recipes;
    }

    private static void add(List<RecipeHolder<VillagerTradeRecipe>> recipes, TradeCategories.Entry entry, ResourceLocation name, Ingredient poiBlocks, List<TradeLevel> levels) {
        // A trader with no tier that gave an offer makes no recipe. Ids follow
        // trade/<namespace>/<path>.
        if (!levels.isEmpty()) {
            ResourceLocation id = JeiStuff.id("trade/" + name.getNamespace() + "/" + name.getPath());
            recipes.add(new RecipeHolder<>(id, new VillagerTradeRecipe(entry.id(), name, poiBlocks, levels)));
        }
    }

    private static List<TradeLevel> levels(Int2ObjectMap<VillagerTrades.ItemListing[]> listings, Entity trader, RandomSource random, IntFunction<Component> label) {
        List<TradeLevel> levels = new ArrayList<>();
        // A TreeSet of the keys visits tiers in ascending order, whatever order the map keeps them
        // in.
        for (int tier : new TreeSet<>(listings.keySet())) {
            List<VillagerTrade> trades = new ArrayList<>();
            for (VillagerTrades.ItemListing listing : listings.get(tier)) {
                // Compat may supply a replacement listing; when it returns null, the original
                // listing is used.
                VillagerTrades.ItemListing fast = Compat.fastListing(listing);
                MerchantOffer offer = (fast != null ? fast : listing).getOffer(trader, random);
                // A listing can return null instead of an offer, and then it adds no trade.
                if (offer != null) {
                    trades.add(new VillagerTrade(offer.getCostA(), offer.getCostB(), offer.getResult(), Optional.empty()));
                }
            }
            // A tier with no offers is left out, so the kept tier numbers can have gaps.
            if (!trades.isEmpty()) {
                levels.add(new TradeLevel(tier, label.apply(tier), List.copyOf(trades)));
            }
        }
        return levels;
    }

    private static Ingredient poiBlocks(VillagerProfession profession) {
        List<ItemStack> items = new ArrayList<>();
        for (PoiType poi : BuiltInRegistries.POINT_OF_INTEREST_TYPE) {
            // Each point-of-interest type accepted by the profession's held job site predicate
            // contributes its block states.
            if (profession.heldJobSite().test(BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(poi))) {
                for (BlockState state : poi.matchingStates()) {
                    ItemStack item = new ItemStack(state.getBlock());
                    // A block without an item gives an empty stack and is skipped. Several states
                    // of one block give the same item, so only the first is kept.
                    if (!item.isEmpty() && items.stream().noneMatch(known -> ItemStack.isSameItem(known, item))) {
                        items.add(item);
                    }
                }
            }
        }
        // With no job site items, this gives Ingredient.EMPTY instead of an ingredient built from
        // an empty array.
        return items.isEmpty() ? Ingredient.EMPTY : Ingredient.of(items.toArray(ItemStack[]::new));
    }
}
