package cy.jdkdigital.jeistuff.example;

import com.cobblemon.mod.common.api.drop.DropTable;
import com.cobblemon.mod.common.api.drop.ItemDropEntry;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.hakimen.wandrous.common.events.VillagerTradesEvent;
import com.mojang.datafixers.util.Either;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.jei.JeiPlugin;

import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import kotlin.ranges.IntRange;

import mezz.jei.library.gui.recipes.RecipeLayout;
import mezz.jei.library.load.PluginLoader;

import net.mehvahdjukaar.supplementaries.common.entities.trades.RandomAdventurerMapListing;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.AlternativesEntry;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.EnchantRandomlyFunction;
import net.minecraft.world.level.storage.loot.functions.EnchantedCountIncreaseFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.SetEnchantmentsFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceWithEnchantedBonusCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.neoforged.bus.EventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.RecipesUpdatedEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.fluids.FluidInteractionRegistry;

/**
 * Does the host's part for JEI Stuff: sets up a stand-in server with a little content of its own, runs the mod's reload and
 * start steps, sends the recipes to the client level, runs JEI over them and prints what it would show.
 */
public final class Example {
    private static final Registry<Enchantment> ENCHANTMENTS = new Registry<>(Registries.ENCHANTMENT);
    private static final Registry<LootTable> TABLES = new Registry<>(Registries.LOOT_TABLE);
    private static final RegistryAccess ACCESS = new RegistryAccess(List.of(ENCHANTMENTS, TABLES));

    private Example() {
    }

    public static void main(String[] args) {
        Language.inject(new Language(new Gson().<Map<String, String>>fromJson(new InputStreamReader(Example.class.getResourceAsStream("/assets/jeistuff/lang/en_us.json")),
            Map.class)));
        ModList.of("jeistuff", "cobblemon", "supplementaries", "wandrous");
        content();

        MinecraftServer server = new MinecraftServer(ACCESS, new ReloadableServerRegistries.Holder(ACCESS));
        new JeiStuff(new EventBus());
        ResourceManager datapack = new ResourceManager(Map.of(id("loot_modifiers/ghoul_ruby"), JsonParser.parseString(
            "{\"type\": \"example:add_item\", \"item\": \"example:ruby\", \"conditions\": [{\"condition\": \"neoforge:loot_table_id\", \"loot_table_id\": \"example:entities/ghoul\"}]}")));
        server.reloadResources(datapack);
        server.start();

        ClientLevel client = new ClientLevel(ACCESS);
        Minecraft.getInstance().level = client;
        send(server, client);
        for (PluginLoader.Category category : new PluginLoader(List.of(new JeiPlugin())).show()) {
            print(category);
        }

        int before = client.getRecipeManager().getRecipes().size();
        server.reloadResources(datapack);
        send(server, client);
        long distinct = client.getRecipeManager().getRecipes().stream().map(RecipeHolder::id).distinct().count();
        System.out.println("After a second reload: " + client.getRecipeManager().getRecipes().size() + " recipes, " + distinct + " distinct, " + before + " before");
    }

    /** What the game does when recipes change: each goes to the client through its serializer's stream codec. */
    private static void send(MinecraftServer server, ClientLevel client) {
        List<RecipeHolder<?>> received = new ArrayList<>();
        for (RecipeHolder<?> holder : server.getRecipeManager().getRecipes()) {
            received.add(copy(holder));
        }
        client.getRecipeManager().replaceRecipes(received);
        NeoForge.EVENT_BUS.post(new RecipesUpdatedEvent(client.getRecipeManager()));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Recipe<?>> RecipeHolder<T> copy(RecipeHolder<T> holder) {
        RecipeSerializer<T> serializer = (RecipeSerializer<T>) holder.value().getSerializer();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), ACCESS);
        serializer.streamCodec().encode(buffer, holder.value());
        return new RecipeHolder<>(holder.id(), serializer.streamCodec().decode(buffer));
    }

    private static void print(PluginLoader.Category category) {
        System.out.println("== " + category.title() + " (" + category.recipes().size() + " recipes)" + (category.catalysts().isEmpty() ? "" : " catalysts " + category.catalysts()));
        for (RecipeLayout.Result recipe : category.recipes()) {
            System.out.println("  " + recipe.recipe());
            recipe.drawn().forEach(drawn -> System.out.println("    " + drawn.kind() + ": " + drawn.what()));
            for (RecipeLayout.Slot slot : recipe.slots()) {
                String where = slot.visible() ? slot.role() + (slot.name() == null ? "" : " " + slot.name()) : "hidden " + slot.role();
                String tooltip = slot.tooltip().isEmpty() ? "" : "  | " + String.join(" | ", slot.tooltip());
                System.out.println("    " + where + ": " + String.join(", ", slot.ingredients()) + tooltip);
            }
        }
    }

    private static void content() {
        Holder<Enchantment> fortune = enchantment(Enchantments.FORTUNE.location(), "Fortune");
        Holder<Enchantment> silkTouch = enchantment(Enchantments.SILK_TOUCH.location(), "Silk Touch");
        Holder<Enchantment> looting = enchantment(Enchantments.LOOTING.location(), "Looting");
        Holder<Enchantment> sharpness = enchantment(ResourceLocation.withDefaultNamespace("sharpness"), "Sharpness");
        TagKey<Enchantment> onRandomLoot = TagKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("on_random_loot"));
        ENCHANTMENTS.bindTag(onRandomLoot, List.of(looting.value(), sharpness.value()));

        Item flesh = item("ghoul_flesh", new Item());
        Item eye = item("ghoul_eye", new Item());
        Item shard = item("crystal_shard", new Item());
        Item ruby = item("ruby", new Item());
        Item rawTin = item("raw_tin", new Item());
        Item coin = item("old_coin", new Item());
        Block crystal = block("crystal_block");
        Block rubyOre = block("ruby_ore");
        Block tinOre = block("tin_ore");
        Block forge = block("gem_forge");
        Block desk = block("writing_desk");
        BuiltInRegistries.BLOCK.bindTag(Tags.Blocks.ORES, List.of(rubyOre, tinOre));

        EntityType<LivingEntity> ghoul = Registry.register(BuiltInRegistries.ENTITY_TYPE, id("ghoul"), new EntityType<>(LivingEntity::new));
        item("ghoul_spawn_egg", new SpawnEggItem(ghoul));
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace("villager_spawn_egg"), new SpawnEggItem(EntityType.VILLAGER));

        // A mob with a looting bonus and a drop only a player's kill gives, a block and two ores with a silk touch alternative and
        // fortune bonuses, a chest with a nested table and enchanted books, and the game's bartering and cat gift tables.
        table(id("entities/ghoul"), LootContextParamSets.ENTITY,
            pool(1, List.of(), entry(flesh, count(0, 2), new EnchantedCountIncreaseFunction(List.of(), looting, new UniformGenerator(new ConstantValue(0), new ConstantValue(1)), 0))),
            pool(1, List.of(new LootItemKilledByPlayerCondition(), new LootItemRandomChanceWithEnchantedBonusCondition(0.1F, level -> 0.1F + 0.05F * level, looting)), entry(eye)));
        table(id("blocks/crystal_block"), LootContextParamSets.BLOCK, pool(1, List.of(), silkTouchOr(silkTouch, crystal, entry(shard, count(2, 4)))));
        table(id("blocks/ruby_ore"), LootContextParamSets.BLOCK,
            pool(1, List.of(), silkTouchOr(silkTouch, rubyOre, entry(ruby, new ApplyBonusCount(List.of(), fortune, new ApplyBonusCount.OreDrops())))));
        table(id("blocks/tin_ore"), LootContextParamSets.BLOCK, pool(1, List.of(), entry(rawTin, count(1, 2), new ApplyBonusCount(List.of(), fortune, new ApplyBonusCount.UniformBonusCount(1)))));
        table(id("chests/ruins"), LootContextParamSets.CHEST, pool(2, List.of(), entry(coin, count(1, 5)),
            new NestedLootTable(Either.left(ResourceKey.create(Registries.LOOT_TABLE, id("chests/ruins_cache"))), 1, List.of(), List.of()),
            entry(Items.BOOK, new SetEnchantmentsFunction(List.of(), Map.of(sharpness, new ConstantValue(2)))),
            entry(Items.BOOK, new EnchantRandomlyFunction(List.of(), ENCHANTMENTS.getTag(onRandomLoot).map(tag -> tag)))));
        table(id("chests/ruins_cache"), LootContextParamSets.CHEST, pool(1, List.of(), entry(Items.EMERALD, count(1, 3)), entry(Items.DIAMOND)));
        LootPoolEntryContainer[] trinkets = new LootPoolEntryContainer[30];
        for (int i = 0; i < trinkets.length; i++) {
            trinkets[i] = entry(item("trinket_" + (i + 1), new Item()));
        }
        table(ResourceLocation.withDefaultNamespace("gameplay/piglin_bartering"), LootContextParamSets.PIGLIN_BARTER, pool(1, List.of(), trinkets));
        table(ResourceLocation.withDefaultNamespace("gameplay/cat_morning_gift"), LootContextParamSets.GIFT, pool(1, List.of(), entry(Items.FEATHER), entry(Items.GOLD_NUGGET)));
        Registry.register(BuiltInRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS, id("add_item"), AddItemModifier.CODEC);

        PokemonSpecies.register(new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", "bulbasaur"), "Bulbasaur", new DropTable(new IntRange(1, 2), List.of(
            new ItemDropEntry(50, 1, null, 1, id("ruby"), null), new ItemDropEntry(25, 0, new IntRange(1, 3), 1, BuiltInRegistries.ITEM.getKey(Items.GOLD_NUGGET), null)))));

        // Two professions with job sites and the wandering trader; the map listings of Supplementaries and Wandrous.
        VillagerProfession gemsmith = profession("gemsmith", forge);
        VillagerProfession scholar = profession("scholar", desk);
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        stored.set(fortune, 3);
        book.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
        VillagerTrades.TRADES.put(gemsmith, new Int2ObjectOpenHashMap<>(Map.of(
            1, new VillagerTrades.ItemListing[] {sell(ruby, 2, Items.EMERALD, 1), sell(Items.EMERALD, 4, rawTin, 6)},
            2, new VillagerTrades.ItemListing[] {sell(Items.EMERALD, 12, rubyOre.asItem(), 1)},
            3, new VillagerTrades.ItemListing[] {(trader, random) -> null, sell(Items.DIAMOND, 1, ruby, 3)})));
        VillagerTrades.TRADES.put(scholar, new Int2ObjectOpenHashMap<>(Map.of(
            1, new VillagerTrades.ItemListing[] {(trader, random) -> new MerchantOffer(new ItemCost(Items.EMERALD, 5 + random.nextInt(10)), Optional.of(new ItemCost(Items.BOOK, 1)),
                book, 12, 5, 0.2F)},
            2, new VillagerTrades.ItemListing[] {new VillagerTradesEvent.TreasureMapForEmeralds(14, "filled_map.wandrous.hidden_tower", 3, 10)})));
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, new VillagerTrades.ItemListing[] {sell(Items.EMERALD, 1, Items.FEATHER, 4), sell(Items.EMERALD, 3, shard, 2)});
        VillagerTrades.WANDERING_TRADER_TRADES.put(2, new VillagerTrades.ItemListing[] {new RandomAdventurerMapListing(Items.EMERALD, 8, 12, Optional.empty(), 6, 0.2F)});

        // NeoForge registers the lava interactions itself; this one grows a crystal where water meets one, and its predicate
        // throws on an empty neighbour.
        FluidInteractionRegistry.addInteraction(NeoForgeMod.WATER_TYPE.value(), new FluidInteractionRegistry.InteractionInformation((level, pos, neighbour, state) -> {
            if (level.getBlockState(neighbour).isAir()) {
                throw new IllegalStateException("Nothing to grow on");
            }
            return level.getBlockState(neighbour).is(crystal);
        }, crystal.defaultBlockState()));
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("example", path);
    }

    private static Holder<Enchantment> enchantment(ResourceLocation id, String name) {
        Registry.register(ENCHANTMENTS, id, new Enchantment(Component.literal(name)));
        return ENCHANTMENTS.getHolder(id).orElseThrow();
    }

    private static <T extends Item> T item(String name, T item) {
        return Registry.register(BuiltInRegistries.ITEM, id(name), item);
    }

    private static Block block(String name) {
        Block block = Registry.register(BuiltInRegistries.BLOCK, id(name), new Block());
        item(name, new BlockItem(block));
        return block;
    }

    private static VillagerProfession profession(String name, Block jobSite) {
        PoiType poi = Registry.register(BuiltInRegistries.POINT_OF_INTEREST_TYPE, id(name), new PoiType(Set.of(jobSite.defaultBlockState())));
        return Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, id(name), new VillagerProfession(name, holder -> holder.value() == poi));
    }

    private static VillagerTrades.ItemListing sell(Item cost, int price, Item result, int count) {
        return (trader, random) -> new MerchantOffer(new ItemCost(cost, price), Optional.empty(), new ItemStack(result, count), 12, 2, 0.05F);
    }

    private static void table(ResourceLocation id, LootContextParamSet params, LootPool... pools) {
        Registry.register(TABLES, id, new LootTable(params, List.of(pools), List.of()));
    }

    private static LootPool pool(int rolls, List<LootItemCondition> conditions, LootPoolEntryContainer... entries) {
        return new LootPool(List.of(entries), conditions, List.of(), new ConstantValue(rolls), new ConstantValue(0));
    }

    private static LootItem entry(Item item, LootItemFunction... functions) {
        return new LootItem(BuiltInRegistries.ITEM.wrapAsHolder(item), 1, List.of(), List.of(functions));
    }

    private static SetItemCountFunction count(int min, int max) {
        NumberProvider count = new UniformGenerator(new ConstantValue(min), new ConstantValue(max));
        return new SetItemCountFunction(List.of(), count, false);
    }

    /** The block itself with a silk touch tool, else the given entry: how the game's ore and glass tables read. */
    private static AlternativesEntry silkTouchOr(Holder<Enchantment> silkTouch, Block block, LootPoolEntryContainer otherwise) {
        MatchTool silk = new MatchTool(Optional.of(new ItemPredicate(Optional.empty(), Optional.of(silkTouch))));
        LootItem self = new LootItem(BuiltInRegistries.ITEM.wrapAsHolder(block.asItem()), 1, List.of(silk), List.of());
        return new AlternativesEntry(List.of(self, otherwise), List.of());
    }
}
