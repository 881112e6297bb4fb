/*
 * Builds a registry access shared by a server and a client level, and registers a small set of
 * content: enchantments, items, ore blocks, loot tables, a loot modifier, a Cobblemon species,
 * villager trades and a water interaction. It then runs the mod and prints what the mod's JEI
 * plugin lays out. All content is registered before JeiStuff is constructed, so it is in place
 * when the mod's listeners build recipes during the reload and the start. The printout gives each
 * category's title, then each recipe's drawn parts and slots. A second reload at the end reports
 * how many recipe ids repeat once the mod's recipes are rebuilt.
 */
package cy.jdkdigital.jeistuff.example;

import static net.minecraft.core.registries.BuiltInRegistries.*;

import com.cobblemon.mod.common.api.drop.*;
import com.cobblemon.mod.common.api.pokemon.*;
import com.cobblemon.mod.common.pokemon.*;
import com.google.gson.*;
import com.hakimen.wandrous.common.events.*;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;
import cy.jdkdigital.jeistuff.*;
import cy.jdkdigital.jeistuff.jei.*;
import it.unimi.dsi.fastutil.ints.*;
import it.unimi.dsi.fastutil.objects.*;
import java.io.*;
import java.util.*;
import java.util.stream.*;
import kotlin.ranges.IntRange;
import mezz.jei.library.load.*;
import net.mehvahdjukaar.supplementaries.common.entities.trades.*;
import net.minecraft.advancements.critereon.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.locale.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.village.poi.*;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.entity.npc.VillagerTrades.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.entries.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.*;
import net.neoforged.bus.*;
import net.neoforged.fml.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.common.loot.*;
import net.neoforged.neoforge.fluids.*;

// Does the host's part for JEI Stuff: a stand-in server with a little content, the mod on it, and what JEI would show.
public final class Example {
    /**
     * CLIENT and SERVER are both built on the same ACCESS, which exposes these two registries, so
     * enchantments and tables registered below are seen by both sides.
     */
    static final Registry<Enchantment> ENCHANTMENTS = new Registry<>(Registries.ENCHANTMENT);
    static final Registry<LootTable> TABLES = new Registry<>(Registries.LOOT_TABLE);
    static final RegistryAccess ACCESS = new RegistryAccess(List.of(ENCHANTMENTS, TABLES));
    static final ClientLevel CLIENT = new ClientLevel(ACCESS);
    static final MinecraftServer SERVER = new MinecraftServer(ACCESS, new ReloadableServerRegistries.Holder(ACCESS));
    static final Item RUBY = item("ruby");
    /**
     * Decodes the JSON's "conditions" field into a modifier that appends one ruby to whatever the
     * table generated, and encodes a modifier back by reading its conditions. codec() hands back
     * ADD_RUBY itself, so a decoded modifier re-encodes with the codec that made it. The datapack
     * JSON finds it by the type name it is registered under in main, example:add_ruby.
     */
    static final MapCodec<LootModifier> ADD_RUBY = IGlobalLootModifier.LOOT_CONDITIONS_CODEC.fieldOf("conditions").xmap(conditions -> new LootModifier(conditions) {
        protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
            loot.add(new ItemStack(RUBY));
            return loot;
        }

        public MapCodec<LootModifier> codec() {
            return ADD_RUBY;
        }
    }, modifier -> modifier.conditions);

    private Example() {
    }

    public static void main(String[] args) throws IOException {
        // A missing lang file gives a null stream, which the reader constructor rejects. The try
        // block closes the reader once Gson has read it.
        try (var lang = new InputStreamReader(Example.class.getResourceAsStream("/assets/jeistuff/lang/en_us.json"))) {
            Language.inject(new Language(new Gson().fromJson(lang, Map.class)));
        }
        ModList.of("cobblemon", "supplementaries", "wandrous");
        Holder<Enchantment> fortune = enchantment("fortune"), looting = enchantment("looting");
        Block crystal = block("crystal_block"), rubyOre = block("ruby_ore"), tinOre = block("tin_ore");
        BLOCK.bindTag(Tags.Blocks.ORES, List.of(rubyOre, tinOre));
        Registry.register(ENTITY_TYPE, id("ghoul"), new EntityType<>(LivingEntity::new));
        Registry.register(GLOBAL_LOOT_MODIFIER_SERIALIZERS, id("add_ruby"), ADD_RUBY);
        // The datapack holds one loot modifier file, which applies example:add_ruby only when the
        // table being rolled is example:entities/ghoul.
        var datapack = new ResourceManager(Map.of(id("loot_modifiers/ghoul_ruby"), JsonParser.parseString(
            "{type: 'example:add_ruby', conditions: [{condition: 'neoforge:loot_table_id', loot_table_id: 'example:entities/ghoul'}]}")));

        table("entities/ghoul", 1, entry(item("ghoul_flesh"), new EnchantedCountIncreaseFunction(List.of(), looting, new ConstantValue(1), 0)),
            new LootItem(ITEM.wrapAsHolder(item("ghoul_eye")), 1, List.of(new LootItemKilledByPlayerCondition()), List.of()));
        MatchTool silkTouch = new MatchTool(Optional.of(new ItemPredicate(Optional.empty(), Optional.of(enchantment("silk_touch")))));
        // An alternatives entry takes the first child that applies: the ore block itself when the
        // tool has Silk Touch, otherwise rubies counted by Fortune's ore formula.
        table("blocks/ruby_ore", 1, new AlternativesEntry(List.of(new LootItem(ITEM.wrapAsHolder(rubyOre.asItem()), 1, List.of(silkTouch), List.of()),
            entry(RUBY, new ApplyBonusCount(List.of(), fortune, new ApplyBonusCount.OreDrops()))), List.of()));
        table("blocks/tin_ore", 1, entry(item("raw_tin"), new ApplyBonusCount(List.of(), fortune, new ApplyBonusCount.UniformBonusCount(1))));
        // A Looting II book, plus the whole cat gift table nested by key; that table is registered
        // two lines later under the same id.
        table("chests/ruins", 1, entry(Items.BOOK, new SetEnchantmentsFunction(List.of(), Map.of(looting, new ConstantValue(2)))),
            new NestedLootTable(Either.left(ResourceKey.create(Registries.LOOT_TABLE, id("gameplay/cat_morning_gift"))), 1, List.of(), List.of()));
        table("gameplay/cat_morning_gift", 1, entry(Items.FEATHER));
        // The table has 28 entries, one more than the 27 drops a bartering page holds at 9 columns
        // by 3 rows.
        table("gameplay/piglin_bartering", 1, IntStream.range(0, 28).mapToObj(i -> entry(item("trinket_" + i))).toArray(LootPoolEntryContainer[]::new));
        // A Cobblemon species whose drop table has a 1 to 2 range and a single entry naming
        // example:ruby.
        PokemonSpecies.register(new Species(ResourceLocation.parse("cobblemon:bulbasaur"), "Bulbasaur", new DropTable(new IntRange(1, 2), List.of(
            new ItemDropEntry(50, 1, null, 1, id("ruby"), null)))));

        var stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        stored.set(fortune, 3);
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
        // At level 1, 2 rubies buy 1 emerald. At level 2, 12 emeralds buy one ruby ore block.
        profession("gemsmith", sell(RUBY, 2, Items.EMERALD, 1), sell(Items.EMERALD, 12, rubyOre.asItem(), 1));
        // 9 emeralds and a book buy the Fortune III book, with 12 uses, 5 experience and a 0.2
        // price multiplier.
        profession("scholar", (trader, random) -> new MerchantOffer(new ItemCost(Items.EMERALD, 9), Optional.of(new ItemCost(Items.BOOK, 1)), book, 12, 5, 0.2F));
        // The wandering trader gets the Wandrous tower map at level 1 and the Supplementaries
        // adventurer map at level 2.
        VillagerTrades.WANDERING_TRADER_TRADES.putAll(levels(new VillagerTradesEvent.TreasureMapForEmeralds(14, "filled_map.wandrous.hidden_tower", 3, 10),
            new RandomAdventurerMapListing(Items.EMERALD, 8, 12, Optional.empty(), 6, 0.2F)));
        // Water grows a crystal where it meets one, and throws on an empty neighbour.
        FluidInteractionRegistry.addInteraction(NeoForgeMod.WATER_TYPE.value(), new FluidInteractionRegistry.InteractionInformation((level, pos, side, state) -> {
            if (level.getBlockState(side).isAir()) {
                throw new IllegalStateException("Nothing to grow on");
            }
            return level.getBlockState(side).is(crystal);
        }, crystal.defaultBlockState()));

        // Building the mod adds its listeners, so this must come before the reload and the start
        // that fire them.
        new JeiStuff(new EventBus());
        SERVER.reloadResources(datapack);
        SERVER.start();
        // The client level is set before connecting, since the mod's client cache reads recipes
        // through Minecraft.getInstance().level.
        Minecraft.getInstance().level = CLIENT;
        SERVER.connect(CLIENT);
        for (var category : new PluginLoader(List.of(new JeiPlugin())).show()) {
            System.out.println("== " + category.title());
            for (var recipe : category.recipes()) {
                // A drawn part of kind "text" prints as its content alone, and any other kind is
                // prefixed with its kind name. Each slot follows on its own line, marked hidden
                // when not visible.
                System.out.println("  " + recipe.recipe() + " " + recipe.drawn().stream().map(drawn -> drawn.kind().equals("text") ? drawn.what() : drawn.kind() + " " + drawn.what()).toList());
                recipe.slots().forEach(slot -> System.out.println("    " + (slot.visible() ? "" : "hidden ") + slot.role() + " " + slot.ingredients() + " " + slot.tooltip()));
            }
        }
        SERVER.reloadResources(datapack);
        var ids = CLIENT.getRecipeManager().getRecipes().stream().map(RecipeHolder::id).toList();
        // Duplicates are the id count minus the number of distinct ids: 50 ids with 48 distinct
        // print 2.
        System.out.println("After a second reload: " + ids.size() + " recipes, " + (ids.size() - Set.copyOf(ids).size()) + " duplicates");
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("example", path);
    }

    static Holder<Enchantment> enchantment(String name) {
        return ENCHANTMENTS.wrapAsHolder(Registry.register(ENCHANTMENTS, ResourceLocation.withDefaultNamespace(name), new Enchantment(Component.literal(name))));
    }

    static Item item(String name) {
        return Registry.register(ITEM, id(name), new Item());
    }

    static Block block(String name) {
        // Registers the block, then a BlockItem for it under the same id, and reads the block back
        // from the registry.
        Registry.register(ITEM, id(name), new BlockItem(Registry.register(BLOCK, id(name), new Block())));
        return BLOCK.get(id(name));
    }

    // A profession whose job site is a block of its own.
    static void profession(String name, ItemListing... trades) {
        // The job site is a new block named after the profession with a _table suffix. The
        // profession accepts only that POI type, compared by identity.
        PoiType poi = Registry.register(POINT_OF_INTEREST_TYPE, id(name), new PoiType(Set.of(block(name + "_table").defaultBlockState())));
        VillagerTrades.TRADES.put(Registry.register(VILLAGER_PROFESSION, id(name), new VillagerProfession(name, holder -> holder.value() == poi)), levels(trades));
    }

    // One trade a level, from level 1.
    static Int2ObjectOpenHashMap<ItemListing[]> levels(ItemListing... trades) {
        // Trade i goes to level i + 1 as a one-element array, so three listings become levels 1, 2
        // and 3.
        return new Int2ObjectOpenHashMap<>(IntStream.range(0, trades.length).boxed().collect(Collectors.toMap(i -> i + 1, i -> new ItemListing[] {trades[i]})));
    }

    static ItemListing sell(Item cost, int price, Item result, int count) {
        // Every sell trade has 12 uses, 2 experience, a 0.05 price multiplier and no second cost.
        return (trader, random) -> new MerchantOffer(new ItemCost(cost, price), Optional.empty(), new ItemStack(result, count), 12, 2, 0.05F);
    }

    static void table(String path, int rolls, LootPoolEntryContainer... entries) {
        LootPool pool = new LootPool(List.of(entries), List.of(), List.of(), new ConstantValue(rolls), new ConstantValue(0));
        Registry.register(TABLES, id(path), new LootTable(LootContextParamSets.ALL_PARAMS, List.of(pool), List.of()));
    }

    static LootItem entry(Item item, LootItemFunction... functions) {
        return new LootItem(ITEM.wrapAsHolder(item), 1, List.of(), List.of(functions));
    }
}
