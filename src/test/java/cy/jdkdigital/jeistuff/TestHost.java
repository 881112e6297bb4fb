package cy.jdkdigital.jeistuff;

import static net.minecraft.core.registries.BuiltInRegistries.*;

import com.cobblemon.mod.common.api.drop.*;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.*;
import com.hakimen.wandrous.common.events.VillagerTradesEvent;
import com.mojang.serialization.MapCodec;
import cy.jdkdigital.jeistuff.jei.JeiPlugin;
import io.netty.buffer.Unpooled;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.InputStreamReader;
import java.util.*;
import java.util.stream.Collectors;
import kotlin.ranges.IntRange;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.gui.recipes.RecipeLayout.*;
import mezz.jei.library.load.PluginLoader;
import net.mehvahdjukaar.supplementaries.common.entities.trades.RandomAdventurerMapListing;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.*;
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
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount.*;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.*;
import net.neoforged.bus.EventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.RecipesUpdatedEvent;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.common.loot.*;
import net.neoforged.neoforge.fluids.*;
import net.neoforged.neoforge.fluids.FluidInteractionRegistry.InteractionInformation;

/** The game the tests run in: a server with a little content and the mod on it, and the client it sends recipes to. */
public final class TestHost {
    public static final Registry<Enchantment> ENCHANTMENTS = new Registry<>(Registries.ENCHANTMENT);
    private static final Registry<LootTable> TABLES = new Registry<>(Registries.LOOT_TABLE);
    private static final RegistryAccess ACCESS = new RegistryAccess(List.of(ENCHANTMENTS, TABLES));
    public static final Holder<Enchantment> FORTUNE = enchantment("fortune"), SILK_TOUCH = enchantment("silk_touch");
    public static final Item RUBY = item("ruby");
    public static final Block RUBY_ORE = block("ruby_ore");
    static final ClientLevel CLIENT = new ClientLevel(ACCESS);
    private static final MinecraftServer SERVER = new MinecraftServer(ACCESS, new ReloadableServerRegistries.Holder(ACCESS));
    private static final ResourceManager DATAPACK = new ResourceManager(Map.of(id("loot_modifiers/ruby"), JsonParser.parseString(
        "{type: 'test:add_ruby', conditions: [{condition: 'neoforge:loot_table_id', loot_table_id: 'test:entities/ghoul'}]}")));

    static {
        Language.inject(new Language(new Gson().fromJson(new InputStreamReader(TestHost.class.getResourceAsStream("/assets/jeistuff/lang/en_us.json")), Map.class)));
        ModList.of("jeistuff", "cobblemon", "supplementaries", "wandrous");
        Item flesh = item("flesh");
        Registry.register(ENTITY_TYPE, id("ghoul"), new EntityType<>(LivingEntity::new));
        table("entities/ghoul", pool(1, entry(flesh, count(1, 3))));
        Registry.register(GLOBAL_LOOT_MODIFIER_SERIALIZERS, id("add_ruby"), AddRuby.CODEC);
        LootPoolEntryContainer[] trinkets = new LootPoolEntryContainer[28];
        Arrays.setAll(trinkets, i -> entry(item("trinket_" + i)));
        table("gameplay/piglin_bartering", pool(1, trinkets));
        PokemonSpecies.register(new Species(ResourceLocation.parse("cobblemon:eevee"), "Eevee", new DropTable(new IntRange(1, 1), List.of(new ItemDropEntry(50, 1, null, 1,
            id("ruby"), null), new ItemDropEntry(50, 1, null, 1, id("flesh"), null)))));

        // Ore drops or, with Silk Touch, the ore; a uniform and a binomial bonus.
        Block tinOre = block("tin_ore");
        BLOCK.bindTag(Tags.Blocks.ORES, List.of(RUBY_ORE, tinOre));
        MatchTool silk = new MatchTool(Optional.of(new ItemPredicate(Optional.empty(), Optional.of(SILK_TOUCH))));
        table("blocks/ruby_ore", pool(1, new AlternativesEntry(List.of(when(RUBY_ORE.asItem(), silk), entry(RUBY, bonus(new OreDrops()))), List.of())));
        table("blocks/tin_ore", pool(1, entry(item("raw_tin"), count(1, 2), bonus(new UniformBonusCount(1)))),
            pool(1, entry(item("tin_nugget"), bonus(new BinomialWithBonusCount(3, 0.5F)))));

        VillagerProfession scholar = Registry.register(VILLAGER_PROFESSION, id("scholar"), new VillagerProfession("scholar", holder -> false));
        VillagerTrades.TRADES.put(scholar, new Int2ObjectOpenHashMap<>(Map.of(1, new ItemListing[] {sell(RUBY, flesh), (trader, random) -> null}, 2, new ItemListing[] {
            sell(flesh, RUBY), sell(Items.EMERALD, Items.BOOK)})));
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, new ItemListing[] {new VillagerTradesEvent.TreasureMapForEmeralds(7, "filled_map.tower", 3, 10)});
        VillagerTrades.WANDERING_TRADER_TRADES.put(2, new ItemListing[] {new RandomAdventurerMapListing(Items.EMERALD, 8, 12, Optional.empty(), 6, 0.2F)});

        // Beside NeoForge's lava interactions: the same pair seen from the water's side, one that throws and one that writes nothing.
        FluidType water = NeoForgeMod.WATER_TYPE.value();
        FluidInteractionRegistry.addInteraction(water, new InteractionInformation(NeoForgeMod.LAVA_TYPE.value(), Blocks.OBSIDIAN.defaultBlockState()));
        FluidInteractionRegistry.addInteraction(water, new InteractionInformation((level, pos, side, state) -> {
            throw new IllegalStateException();
        }, Blocks.BASALT.defaultBlockState()));
        FluidInteractionRegistry.addInteraction(water, new InteractionInformation((level, pos, side, state) -> true, (level, pos, side, state) -> { }));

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
    static void reload() {
        SERVER.reloadResources(DATAPACK);
        send();
    }

    /** As the game does, each recipe goes to the client through its serializer's stream codec. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void send() {
        CLIENT.getRecipeManager().replaceRecipes(SERVER.getRecipeManager().getRecipes().stream().<RecipeHolder<?>>map(holder -> {
            StreamCodec codec = holder.value().getSerializer().streamCodec();
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), ACCESS);
            codec.encode(buffer, holder.value());
            return new RecipeHolder<>(holder.id(), (Recipe<?>) codec.decode(buffer));
        }).toList());
        NeoForge.EVENT_BUS.post(new RecipesUpdatedEvent(CLIENT.getRecipeManager()));
    }

    /** What JEI shows, on a look-up of what makes the given item if there is one. */
    public static List<PluginLoader.Category> jei(ItemStack... output) {
        return new PluginLoader(List.of(new JeiPlugin())).show(output.length == 0 ? null : RecipeIngredientRole.OUTPUT, output.length == 0 ? null : output[0]);
    }

    public static List<Result> recipes(String category, ItemStack... output) {
        return jei(output).stream().filter(shown -> shown.uid().getPath().equals(category)).findFirst().orElseThrow().recipes();
    }

    /** The named slot's ingredients and tooltip. */
    public static String slot(Result recipe, String name) {
        Slot slot = recipe.slots().stream().filter(it -> name.equals(it.name())).findFirst().orElseThrow();
        return String.join(", ", slot.ingredients()) + " | " + String.join(", ", slot.tooltip());
    }

    /** What the visible slots of the role show. */
    public static String shown(Result recipe, RecipeIngredientRole role) {
        return recipe.slots().stream().filter(slot -> slot.visible() && slot.role() == role).map(Slot::displayed).collect(Collectors.joining(", "));
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("test", path);
    }

    public static Item item(String name) {
        return Registry.register(ITEM, id(name), new Item());
    }

    private static Block block(String name) {
        Registry.register(ITEM, id(name), new BlockItem(Registry.register(BLOCK, id(name), new Block())));
        return BLOCK.get(id(name));
    }

    private static Holder<Enchantment> enchantment(String name) {
        return ENCHANTMENTS.wrapAsHolder(Registry.register(ENCHANTMENTS, ResourceLocation.withDefaultNamespace(name), new Enchantment(Component.literal(name))));
    }

    public static ResourceKey<LootTable> table(String path, LootPool... pools) {
        Registry.register(TABLES, id(path), new LootTable(LootContextParamSets.ALL_PARAMS, List.of(pools), List.of()));
        return ResourceKey.create(Registries.LOOT_TABLE, id(path));
    }

    public static LootPool pool(float rolls, LootPoolEntryContainer... entries) {
        return new LootPool(List.of(entries), List.of(), List.of(), new ConstantValue(rolls), new ConstantValue(0));
    }

    public static LootItem entry(Item item, LootItemFunction... functions) {
        return new LootItem(ITEM.wrapAsHolder(item), 1, List.of(), List.of(functions));
    }

    public static LootItem when(Item item, LootItemCondition condition) {
        return new LootItem(ITEM.wrapAsHolder(item), 1, List.of(condition), List.of());
    }

    private static SetItemCountFunction count(int min, int max) {
        return new SetItemCountFunction(List.of(), new UniformGenerator(new ConstantValue(min), new ConstantValue(max)), false);
    }

    private static ApplyBonusCount bonus(Formula formula) {
        return new ApplyBonusCount(List.of(), FORTUNE, formula);
    }

    private static ItemListing sell(Item cost, Item result) {
        return (trader, random) -> new MerchantOffer(new ItemCost(cost, 2), Optional.empty(), new ItemStack(result), 12, 2, 0.05F);
    }

    /** A global loot modifier that adds a ruby. */
    private static final class AddRuby extends LootModifier {
        static final MapCodec<AddRuby> CODEC = LOOT_CONDITIONS_CODEC.fieldOf("conditions").xmap(AddRuby::new, modifier -> modifier.conditions);

        AddRuby(LootItemCondition[] conditions) {
            super(conditions);
        }

        @Override
        protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
            loot.add(new ItemStack(RUBY));
            return loot;
        }

        @Override
        public MapCodec<? extends IGlobalLootModifier> codec() {
            return CODEC;
        }
    }
}
