package cy.jdkdigital.jeistuff.example;

import static net.minecraft.core.registries.BuiltInRegistries.*;

import com.cobblemon.mod.common.api.drop.*;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.*;
import com.hakimen.wandrous.common.events.VillagerTradesEvent;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.jei.JeiPlugin;
import cy.jdkdigital.jeistuff.loot.LootCategories;
import io.netty.buffer.Unpooled;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.InputStreamReader;
import java.util.*;
import kotlin.ranges.IntRange;
import mezz.jei.library.gui.recipes.RecipeLayout;
import mezz.jei.library.load.PluginLoader;
import net.mehvahdjukaar.supplementaries.common.entities.trades.RandomAdventurerMapListing;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.entity.npc.VillagerTrades.ItemListing;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.entries.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.*;
import net.neoforged.bus.EventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.RecipesUpdatedEvent;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.common.loot.*;
import net.neoforged.neoforge.fluids.FluidInteractionRegistry;

/** Does the host's part for JEI Stuff: a stand-in server with a little content, the mod on it, and what JEI would show. */
public final class Example {
    private static final Registry<Enchantment> ENCHANTMENTS = new Registry<>(Registries.ENCHANTMENT);
    private static final Registry<LootTable> TABLES = new Registry<>(Registries.LOOT_TABLE);
    private static final RegistryAccess ACCESS = new RegistryAccess(List.of(ENCHANTMENTS, TABLES));
    private static final ClientLevel CLIENT = new ClientLevel(ACCESS);

    private Example() {
    }

    public static void main(String[] args) {
        Language.inject(new Language(new Gson().fromJson(new InputStreamReader(Example.class.getResourceAsStream("/assets/jeistuff/lang/en_us.json")), Map.class)));
        ModList.of("jeistuff", "cobblemon", "supplementaries", "wandrous");
        content();
        MinecraftServer server = new MinecraftServer(ACCESS, new ReloadableServerRegistries.Holder(ACCESS));
        new JeiStuff(new EventBus());
        ResourceManager datapack = new ResourceManager(Map.of(id("loot_modifiers/ghoul_ruby"), JsonParser.parseString(
            "{'type': 'example:add_item', 'item': 'example:ruby', 'conditions': [{'condition': 'neoforge:loot_table_id', 'loot_table_id': 'example:entities/ghoul'}]}")));
        server.reloadResources(datapack);
        server.start();
        Minecraft.getInstance().level = CLIENT;
        send(server);
        for (PluginLoader.Category category : new PluginLoader(List.of(new JeiPlugin())).show()) {
            System.out.println("== " + category.title() + " (" + category.recipes().size() + " recipes)" + (category.catalysts().isEmpty() ? "" : " catalysts " + category.catalysts()));
            for (RecipeLayout.Result recipe : category.recipes()) {
                System.out.println("  " + recipe.recipe());
                recipe.drawn().forEach(drawn -> System.out.println("    " + drawn.kind() + ": " + drawn.what()));
                recipe.slots().forEach(slot -> System.out.println("    " + (slot.visible() ? "" : "hidden ") + slot.role() + (slot.name() == null ? "" : " " + slot.name()) + ": "
                    + String.join(", ", slot.ingredients()) + (slot.tooltip().isEmpty() ? "" : "  | " + String.join(" | ", slot.tooltip()))));
            }
        }
        int before = CLIENT.getRecipeManager().getRecipes().size();
        server.reloadResources(datapack);
        send(server);
        long distinct = CLIENT.getRecipeManager().getRecipes().stream().map(RecipeHolder::id).distinct().count();
        System.out.println("After a second reload: " + CLIENT.getRecipeManager().getRecipes().size() + " recipes, " + distinct + " distinct, " + before + " before");
    }

    /** As the game does, each recipe goes to the client through its serializer's stream codec. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void send(MinecraftServer server) {
        CLIENT.getRecipeManager().replaceRecipes(server.getRecipeManager().getRecipes().stream().<RecipeHolder<?>>map(holder -> {
            StreamCodec codec = holder.value().getSerializer().streamCodec();
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), ACCESS);
            codec.encode(buffer, holder.value());
            return new RecipeHolder<>(holder.id(), (Recipe<?>) codec.decode(buffer));
        }).toList());
        NeoForge.EVENT_BUS.post(new RecipesUpdatedEvent(CLIENT.getRecipeManager()));
    }

    private static void content() {
        Holder<Enchantment> fortune = enchantment("fortune"), silkTouch = enchantment("silk_touch"), looting = enchantment("looting");
        Item flesh = item("ghoul_flesh"), eye = item("ghoul_eye"), ruby = item("ruby"), rawTin = item("raw_tin");
        Block crystal = block("crystal_block"), rubyOre = block("ruby_ore"), tinOre = block("tin_ore");
        BLOCK.bindTag(Tags.Blocks.ORES, List.of(rubyOre, tinOre));
        Registry.register(ENTITY_TYPE, id("ghoul"), new EntityType<>(LivingEntity::new));

        // Loot: a mob with a looting bonus and a drop only a player's kill gives, ores with a silk touch alternative and fortune bonuses,
        // a chest with a nested table and an enchanted book, the game's bartering and cat gift tables, a loot modifier and a Pokemon.
        table("entities/ghoul", pool(1, entry(flesh, count(0, 2), new EnchantedCountIncreaseFunction(List.of(), looting, new ConstantValue(1), 0))),
            pool(1, new LootItem(ITEM.wrapAsHolder(eye), 1, List.of(new LootItemKilledByPlayerCondition()), List.of())));
        MatchTool silk = new MatchTool(Optional.of(new ItemPredicate(Optional.empty(), Optional.of(silkTouch))));
        table("blocks/ruby_ore", pool(1, new AlternativesEntry(List.of(new LootItem(ITEM.wrapAsHolder(rubyOre.asItem()), 1, List.of(silk), List.of()),
            entry(ruby, new ApplyBonusCount(List.of(), fortune, new ApplyBonusCount.OreDrops()))), List.of())));
        table("blocks/tin_ore", pool(1, entry(rawTin, count(1, 2), new ApplyBonusCount(List.of(), fortune, new ApplyBonusCount.UniformBonusCount(1)))));
        table("chests/ruins", pool(2, entry(item("old_coin"), count(1, 5)), entry(Items.BOOK, new SetEnchantmentsFunction(List.of(), Map.of(looting, new ConstantValue(2)))),
            new NestedLootTable(Either.left(ResourceKey.create(Registries.LOOT_TABLE, id("chests/ruins_cache"))), 1, List.of(), List.of())));
        table("chests/ruins_cache", pool(1, entry(Items.EMERALD, count(1, 3)), entry(Items.DIAMOND)));
        LootPoolEntryContainer[] trinkets = new LootPoolEntryContainer[28];
        Arrays.setAll(trinkets, i -> entry(item("trinket_" + (i + 1))));
        table("gameplay/piglin_bartering", pool(1, trinkets));
        table("gameplay/cat_morning_gift", pool(1, entry(Items.FEATHER), entry(Items.GOLD_NUGGET)));
        Registry.register(GLOBAL_LOOT_MODIFIER_SERIALIZERS, id("add_item"), AddItemModifier.CODEC);
        PokemonSpecies.register(new Species(ResourceLocation.parse("cobblemon:bulbasaur"), "Bulbasaur", new DropTable(new IntRange(1, 2), List.of(
            new ItemDropEntry(50, 1, null, 1, id("ruby"), null), new ItemDropEntry(25, 0, new IntRange(1, 3), 1, id("ghoul_eye"), null)))));

        // Trades: two professions with job sites, one selling an enchanted book, the wandering trader, and the map listings of Supplementaries and Wandrous.
        ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        stored.set(fortune, 3);
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
        VillagerTrades.TRADES.put(profession("gemsmith"), new Int2ObjectOpenHashMap<>(Map.of(1, new ItemListing[] {sell(ruby, 2, Items.EMERALD, 1), sell(Items.EMERALD, 4, rawTin, 6)},
            2, new ItemListing[] {sell(Items.EMERALD, 12, rubyOre.asItem(), 1)})));
        VillagerTrades.TRADES.put(profession("scholar"), new Int2ObjectOpenHashMap<>(Map.of(1, new ItemListing[] {(trader, random) -> new MerchantOffer(
            new ItemCost(Items.EMERALD, 5 + random.nextInt(10)), Optional.of(new ItemCost(Items.BOOK, 1)), book, 12, 5, 0.2F)},
            2, new ItemListing[] {new VillagerTradesEvent.TreasureMapForEmeralds(14, "filled_map.wandrous.hidden_tower", 3, 10)})));
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, new ItemListing[] {sell(Items.EMERALD, 1, Items.FEATHER, 4)});
        VillagerTrades.WANDERING_TRADER_TRADES.put(2, new ItemListing[] {new RandomAdventurerMapListing(Items.EMERALD, 8, 12, Optional.empty(), 6, 0.2F)});

        // Beside NeoForge's lava interactions, one that grows a crystal where water meets one, and throws on an empty neighbour.
        FluidInteractionRegistry.addInteraction(NeoForgeMod.WATER_TYPE.value(), new FluidInteractionRegistry.InteractionInformation((level, pos, side, state) -> {
            if (level.getBlockState(side).isAir()) {
                throw new IllegalStateException("Nothing to grow on");
            }
            return level.getBlockState(side).is(crystal);
        }, crystal.defaultBlockState()));
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("example", path);
    }

    private static Holder<Enchantment> enchantment(String name) {
        return ENCHANTMENTS.wrapAsHolder(Registry.register(ENCHANTMENTS, ResourceLocation.withDefaultNamespace(name), new Enchantment(Component.literal(LootCategories.titleCase(name)))));
    }

    private static Item item(String name) {
        return Registry.register(ITEM, id(name), new Item());
    }

    private static Block block(String name) {
        Registry.register(ITEM, id(name), new BlockItem(Registry.register(BLOCK, id(name), new Block())));
        return BLOCK.get(id(name));
    }

    /** A profession whose job site is a block of its own. */
    private static VillagerProfession profession(String name) {
        PoiType poi = Registry.register(POINT_OF_INTEREST_TYPE, id(name), new PoiType(Set.of(block(name + "_table").defaultBlockState())));
        return Registry.register(VILLAGER_PROFESSION, id(name), new VillagerProfession(name, holder -> holder.value() == poi));
    }

    private static ItemListing sell(Item cost, int price, Item result, int count) {
        return (trader, random) -> new MerchantOffer(new ItemCost(cost, price), Optional.empty(), new ItemStack(result, count), 12, 2, 0.05F);
    }

    private static void table(String path, LootPool... pools) {
        ResourceLocation id = path.startsWith("gameplay/") ? ResourceLocation.withDefaultNamespace(path) : id(path);
        Registry.register(TABLES, id, new LootTable(LootContextParamSets.ALL_PARAMS, List.of(pools), List.of()));
    }

    private static LootPool pool(int rolls, LootPoolEntryContainer... entries) {
        return new LootPool(List.of(entries), List.of(), List.of(), new ConstantValue(rolls), new ConstantValue(0));
    }

    private static LootItem entry(Item item, LootItemFunction... functions) {
        return new LootItem(ITEM.wrapAsHolder(item), 1, List.of(), List.of(functions));
    }

    private static SetItemCountFunction count(int min, int max) {
        return new SetItemCountFunction(List.of(), new UniformGenerator(new ConstantValue(min), new ConstantValue(max)), false);
    }

    /** A global loot modifier that adds the item its JSON names to the tables its conditions allow. */
    private static final class AddItemModifier extends LootModifier {
        static final MapCodec<AddItemModifier> CODEC = RecordCodecBuilder.mapCodec(instance -> codecStart(instance)
            .and(ITEM.byNameCodec().fieldOf("item").forGetter(modifier -> modifier.item)).apply(instance, AddItemModifier::new));
        private final Item item;

        AddItemModifier(LootItemCondition[] conditions, Item item) {
            super(conditions);
            this.item = item;
        }

        @Override
        protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
            loot.add(new ItemStack(item));
            return loot;
        }

        @Override
        public MapCodec<? extends IGlobalLootModifier> codec() {
            return CODEC;
        }
    }
}
