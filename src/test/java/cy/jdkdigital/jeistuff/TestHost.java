package cy.jdkdigital.jeistuff;

import com.cobblemon.mod.common.api.drop.DropTable;
import com.cobblemon.mod.common.api.drop.ItemDropEntry;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import com.hakimen.wandrous.common.events.VillagerTradesEvent;

import cy.jdkdigital.jeistuff.jei.JeiPlugin;

import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.io.InputStreamReader;
import java.util.*;

import kotlin.ranges.IntRange;

import mezz.jei.library.load.PluginLoader;

import net.mehvahdjukaar.supplementaries.common.entities.trades.RandomAdventurerMapListing;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.locale.Language;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.*;
import net.neoforged.bus.EventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.RecipesUpdatedEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.fluids.FluidInteractionRegistry;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

/**
 * The stand-in game the tests run in: a server with a little content, the mod started on it, its recipes sent to the client
 * level, and JEI run over them. Built once for all tests.
 */
public final class TestHost {
    public static final Registry<Enchantment> ENCHANTMENTS = new Registry<>(Registries.ENCHANTMENT);
    public static final Registry<LootTable> TABLES = new Registry<>(Registries.LOOT_TABLE);
    public static final RegistryAccess ACCESS = new RegistryAccess(List.of(ENCHANTMENTS, TABLES));
    public static final Holder<Enchantment> FORTUNE = enchantment(Enchantments.FORTUNE.location());
    public static final Holder<Enchantment> SILK_TOUCH = enchantment(Enchantments.SILK_TOUCH.location());
    public static final Holder<Enchantment> LOOTING = enchantment(Enchantments.LOOTING.location());
    public static final Item FLESH = item("flesh");
    public static final Item RUBY = item("ruby");
    public static final Block RUBY_ORE = block("ruby_ore");
    public static final Block TIN_ORE = block("tin_ore");
    public static final MinecraftServer SERVER;
    public static final ClientLevel CLIENT = new ClientLevel(ACCESS);
    private static final ResourceManager DATAPACK = new ResourceManager(Map.of(id("loot_modifiers/ruby"), JsonParser.parseString(
        "{\"type\": \"test:add_ruby\", \"conditions\": [{\"condition\": \"neoforge:loot_table_id\", \"loot_table_id\": \"test:entities/ghoul\"}]}")));

    static {
        Language.inject(new Language(new Gson().<Map<String, String>>fromJson(new InputStreamReader(TestHost.class.getResourceAsStream("/assets/jeistuff/lang/en_us.json")), Map.class)));
        ModList.of("jeistuff", "cobblemon", "supplementaries", "wandrous");
        EntityType<LivingEntity> ghoul = Registry.register(BuiltInRegistries.ENTITY_TYPE, id("ghoul"), new EntityType<>(LivingEntity::new));
        table("entities/ghoul", pool(1, entry(FLESH, count(1, 3))));
        Registry.register(BuiltInRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS, id("add_ruby"), AddRubyModifier.CODEC);
        LootPoolEntryContainer[] trinkets = new LootPoolEntryContainer[28];
        for (int i = 0; i < trinkets.length; i++) {
            trinkets[i] = entry(item("trinket_" + i));
        }
        Registry.register(TABLES, ResourceLocation.withDefaultNamespace("gameplay/piglin_bartering"), new LootTable(LootContextParamSets.PIGLIN_BARTER, List.of(pool(1, trinkets)), List.of()));
        PokemonSpecies.register(new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", "eevee"), "Eevee", new DropTable(new IntRange(1, 1),
            List.of(new ItemDropEntry(50, 1, null, 1, id("ruby"), null), new ItemDropEntry(50, 1, null, 1, id("flesh"), null)))));

        BuiltInRegistries.BLOCK.bindTag(Tags.Blocks.ORES, List.of(RUBY_ORE, TIN_ORE));
        MatchTool silk = new MatchTool(Optional.of(new ItemPredicate(Optional.empty(), Optional.of(SILK_TOUCH))));
        table("blocks/ruby_ore", pool(1, new AlternativesEntry(List.of(new LootItem(BuiltInRegistries.ITEM.wrapAsHolder(RUBY_ORE.asItem()), 1, List.of(silk), List.of()),
            entry(RUBY, new ApplyBonusCount(List.of(), FORTUNE, new ApplyBonusCount.OreDrops()))), List.of())));
        table("blocks/tin_ore", pool(1, entry(item("raw_tin"), count(1, 2), new ApplyBonusCount(List.of(), FORTUNE, new ApplyBonusCount.UniformBonusCount(1)))));

        Block desk = block("desk");
        PoiType poi = Registry.register(BuiltInRegistries.POINT_OF_INTEREST_TYPE, id("scholar"), new PoiType(Set.of(desk.defaultBlockState())));
        VillagerProfession scholar = Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, id("scholar"), new VillagerProfession("scholar", holder -> holder.value() == poi));
        VillagerTrades.TRADES.put(scholar, new Int2ObjectOpenHashMap<>(Map.of(1, new VillagerTrades.ItemListing[] {sell(RUBY, FLESH), (trader, random) -> null},
            2, new VillagerTrades.ItemListing[] {sell(FLESH, RUBY), sell(Items.EMERALD, Items.BOOK)})));
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, new VillagerTrades.ItemListing[] {new VillagerTradesEvent.TreasureMapForEmeralds(7, "filled_map.tower", 3, 10)});
        VillagerTrades.WANDERING_TRADER_TRADES.put(2, new VillagerTrades.ItemListing[] {new RandomAdventurerMapListing(Items.EMERALD, 8, 12, Optional.empty(), 6, 0.2F)});

        // Beside NeoForge's lava interactions: the same pair seen from the water's side, one that always throws and one that writes nothing.
        FluidType water = NeoForgeMod.WATER_TYPE.value();
        FluidInteractionRegistry.addInteraction(water, new FluidInteractionRegistry.InteractionInformation(NeoForgeMod.LAVA_TYPE.value(), Blocks.OBSIDIAN.defaultBlockState()));
        FluidInteractionRegistry.addInteraction(water, new FluidInteractionRegistry.InteractionInformation((level, pos, neighbour, state) -> {
            throw new IllegalStateException("Broken");
        }, Blocks.BASALT.defaultBlockState()));
        FluidInteractionRegistry.addInteraction(water, new FluidInteractionRegistry.InteractionInformation((level, pos, neighbour, state) -> true, (level, pos, neighbour, state) -> {
        }));

        SERVER = new MinecraftServer(ACCESS, new ReloadableServerRegistries.Holder(ACCESS));
        new JeiStuff(new EventBus());
        Minecraft.getInstance().level = CLIENT;
        reload();
        SERVER.start();
        send();
    }

    private TestHost() {
    }

    public static ServerLevel level() {
        return SERVER.overworld();
    }

    /** A datapack reload, with the recipes it makes sent to the client. */
    public static void reload() {
        SERVER.reloadResources(DATAPACK);
        send();
    }

    public static List<PluginLoader.Category> jei() {
        return new PluginLoader(List.of(new JeiPlugin())).show();
    }

    public static PluginLoader.Category category(String path) {
        return jei().stream().filter(category -> category.uid().getPath().equals(path)).findFirst().orElseThrow();
    }

    private static void send() {
        List<RecipeHolder<?>> received = new ArrayList<>();
        for (RecipeHolder<?> holder : SERVER.getRecipeManager().getRecipes()) {
            received.add(copy(holder));
        }
        CLIENT.getRecipeManager().replaceRecipes(received);
        NeoForge.EVENT_BUS.post(new RecipesUpdatedEvent(CLIENT.getRecipeManager()));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Recipe<?>> RecipeHolder<T> copy(RecipeHolder<T> holder) {
        RecipeSerializer<T> serializer = (RecipeSerializer<T>) holder.value().getSerializer();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), ACCESS);
        serializer.streamCodec().encode(buffer, holder.value());
        return new RecipeHolder<>(holder.id(), serializer.streamCodec().decode(buffer));
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("test", path);
    }

    public static Item item(String name) {
        return Registry.register(BuiltInRegistries.ITEM, id(name), new Item());
    }

    public static Block block(String name) {
        Block block = Registry.register(BuiltInRegistries.BLOCK, id(name), new Block());
        Registry.register(BuiltInRegistries.ITEM, id(name), new BlockItem(block));
        return block;
    }

    private static Holder<Enchantment> enchantment(ResourceLocation id) {
        Registry.register(ENCHANTMENTS, id, new Enchantment(Component.literal(id.getPath())));
        return ENCHANTMENTS.getHolder(id).orElseThrow();
    }

    public static ResourceKey<LootTable> table(String path, LootPool... pools) {
        Registry.register(TABLES, id(path), new LootTable(LootContextParamSets.ALL_PARAMS, List.of(pools), List.of()));
        return ResourceKey.create(Registries.LOOT_TABLE, id(path));
    }

    public static LootPool pool(float rolls, LootPoolEntryContainer... entries) {
        return new LootPool(List.of(entries), List.of(), List.of(), new ConstantValue(rolls), new ConstantValue(0));
    }

    public static LootItem entry(Item item, LootItemFunction... functions) {
        return new LootItem(BuiltInRegistries.ITEM.wrapAsHolder(item), 1, List.of(), List.of(functions));
    }

    public static SetItemCountFunction count(int min, int max) {
        return new SetItemCountFunction(List.of(), new UniformGenerator(new ConstantValue(min), new ConstantValue(max)), false);
    }

    private static VillagerTrades.ItemListing sell(Item cost, Item result) {
        return (trader, random) -> new MerchantOffer(new ItemCost(cost, 2), Optional.empty(), new ItemStack(result), 12, 2, 0.05F);
    }

    public static LootTableIdCondition tableId(String path) {
        return new LootTableIdCondition(id(path));
    }
}
