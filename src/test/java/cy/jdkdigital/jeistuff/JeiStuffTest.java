/*
 * Exercises each recipe kind end to end. The static block registers a small set of content into
 * shared registries, builds the mod, loads a datapack and connects a client. Each test then
 * renders one JEI category to strings and compares them with exact text. Rendering goes through
 * jei and recipes, which reduce a recipe to its text plus the items and tooltips of its visible
 * slots, so the expectations depend on slot order and on the loaded lang file. All tests share one
 * server and client.
 */
package cy.jdkdigital.jeistuff;

import static mezz.jei.api.recipe.RecipeIngredientRole.*;
import static net.minecraft.core.registries.BuiltInRegistries.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.drop.*;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.*;
import com.hakimen.wandrous.common.events.VillagerTradesEvent;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.MapCodec;
import cy.jdkdigital.jeistuff.jei.JeiPlugin;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.InputStreamReader;
import java.util.*;
import java.util.stream.*;
import kotlin.ranges.IntRange;
import mezz.jei.library.load.PluginLoader;
import net.mehvahdjukaar.supplementaries.common.entities.trades.RandomAdventurerMapListing;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.*;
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
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.*;
import net.neoforged.bus.EventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.common.loot.*;
import net.neoforged.neoforge.fluids.*;
import org.junit.jupiter.api.Test;

// Each job through the mod's own code, on a server with a little content and the client it sends recipes to.
class JeiStuffTest {
    /**
     * Enchantments and loot tables live in registries reached through ACCESS, and both the server
     * and the client are built on it.
     */
    static final Registry<Enchantment> ENCHANTMENTS = new Registry<>(Registries.ENCHANTMENT);
    static final Registry<LootTable> TABLES = new Registry<>(Registries.LOOT_TABLE);
    static final RegistryAccess ACCESS = new RegistryAccess(List.of(ENCHANTMENTS, TABLES));
    /**
     * Registered in the default namespace under their plain names, which the tool tooltips show as
     * fortune 1 and silk_touch 1.
     */
    static final Holder<Enchantment> FORTUNE = enchantment("fortune"), SILK_TOUCH = enchantment("silk_touch");
    static final Item RUBY = item("ruby"), FLESH = item("flesh");
    static final ClientLevel CLIENT = new ClientLevel(ACCESS);
    static final MinecraftServer SERVER = new MinecraftServer(ACCESS, new ReloadableServerRegistries.Holder(ACCESS));
    /**
     * The datapack holds one global loot modifier of type test:add_ruby. Its only condition
     * matches the ghoul's loot table alone.
     */
    static final ResourceManager DATAPACK = new ResourceManager(Map.of(id("loot_modifiers/ruby"), JsonParser.parseString(
        "{type: 'test:add_ruby', conditions: [{condition: 'neoforge:loot_table_id', loot_table_id: 'test:entities/ghoul'}]}")));
    /**
     * Codec for that modifier type. Decoding wraps the conditions in a modifier that appends one
     * ruby to any loot it is applied to, and encoding reads the conditions back out.
     */
    static final MapCodec<LootModifier> ADD_RUBY = IGlobalLootModifier.LOOT_CONDITIONS_CODEC.fieldOf("conditions").xmap(conditions -> new LootModifier(conditions) {
        protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
            loot.add(new ItemStack(RUBY));
            return loot;
        }

        // Returns its own codec so the modifier can be encoded again with its type.
        public MapCodec<LootModifier> codec() {
            return ADD_RUBY;
        }
    }, modifier -> modifier.conditions);

    static {
        // Loads the mod's English lang file, so the mod's own keys show translated text. Keys it
        // does not define, such as entity.test.ghoul, stay raw.
        Language.inject(new Language(new Gson().fromJson(new InputStreamReader(JeiStuffTest.class.getResourceAsStream("/assets/jeistuff/lang/en_us.json")), Map.class)));
        ModList.of("cobblemon", "supplementaries", "wandrous");
        // The ghoul's default table test:entities/ghoul drops one flesh in every roll. The
        // datapack modifier adds the ruby seen beside it in lootDrops.
        Registry.register(ENTITY_TYPE, id("ghoul"), new EntityType<>(LivingEntity::new));
        table("entities/ghoul", pool(1, entry(FLESH)));
        Registry.register(GLOBAL_LOOT_MODIFIER_SERIALIZERS, id("add_ruby"), ADD_RUBY);
        // One pool of 28 weight-1 trinkets, long enough for the bartering category to need a
        // second page.
        table("gameplay/piglin_bartering", pool(1, IntStream.range(0, 28).mapToObj(i -> entry(item("trinket_" + i))).toArray(LootPoolEntryContainer[]::new)));
        // A species whose drop table lists a ruby and a flesh, which appears in mob_loot through
        // the compat source list.
        PokemonSpecies.register(new Species(ResourceLocation.parse("cobblemon:eevee"), "Eevee", new DropTable(new IntRange(1, 1), List.of(
            new ItemDropEntry(50, 1, null, 1, id("ruby"), null), new ItemDropEntry(50, 1, null, 1, id("flesh"), null)))));
        Block ore = Registry.register(BLOCK, id("ruby_ore"), new Block());
        Registry.register(ITEM, id("ruby_ore"), new BlockItem(ore));
        // Binding the ores tag is what makes OreRecipe pick this block up.
        BLOCK.bindTag(Tags.Blocks.ORES, List.of(ore));
        MatchTool silk = new MatchTool(Optional.of(new ItemPredicate(Optional.empty(), Optional.of(SILK_TOUCH))));
        // With a silk touch tool the first alternative drops the ore block. Otherwise a ruby drops
        // with the Fortune ore bonus applied.
        table("blocks/ruby_ore", pool(1, new AlternativesEntry(List.of(when(ore.asItem(), silk), entry(RUBY, new ApplyBonusCount(List.of(), FORTUNE, new ApplyBonusCount.OreDrops()))), List.of())));
        // Loot rules: weights over two rolls, a player's kill, a random chance, a silk touch tool, a table that nests itself, a book enchanted from a set.
        table("chests/rules", pool(2, new LootItem(ITEM.wrapAsHolder(item("a")), 3, List.of(), List.of()), entry(item("b"))),
            pool(1, when(item("c"), new LootItemKilledByPlayerCondition())), pool(1, when(item("d"), new LootItemRandomChanceCondition(new ConstantValue(0.25F)))), pool(1, when(item("e"), silk)),
            pool(1, new NestedLootTable(Either.left(ResourceKey.create(Registries.LOOT_TABLE, id("chests/rules"))), 1, List.of(), List.of())),
            pool(1, entry(Items.BOOK, new EnchantRandomlyFunction(List.of(), Optional.of(HolderSet.direct(SILK_TOUCH, FORTUNE))))));
        // The scholar's level 1 has one real trade and one listing that returns null; level 2 has
        // two trades. Each sell costs two of its cost item.
        VillagerTrades.TRADES.put(Registry.register(VILLAGER_PROFESSION, id("scholar"), new VillagerProfession("scholar", holder -> false)), new Int2ObjectOpenHashMap<>(Map.of(
            1, new ItemListing[] {sell(RUBY, FLESH), (trader, random) -> null}, 2, new ItemListing[] {sell(FLESH, RUBY), sell(Items.EMERALD, Items.BOOK)})));
        // One map listing per wandering trader tier; trades() expects each to yield a filled map.
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, new ItemListing[] {new VillagerTradesEvent.TreasureMapForEmeralds(7, "filled_map.tower", 3, 10)});
        VillagerTrades.WANDERING_TRADER_TRADES.put(2, new ItemListing[] {new RandomAdventurerMapListing(Items.EMERALD, 8, 8, Optional.empty(), 6, 0.2F)});
        // Beside NeoForge's lava ones: the same pair from the water's side, and one that throws.
        FluidInteractionRegistry.addInteraction(NeoForgeMod.WATER_TYPE.value(), new FluidInteractionRegistry.InteractionInformation(NeoForgeMod.LAVA_TYPE.value(), Blocks.OBSIDIAN.defaultBlockState()));
        // This water entry's predicate throws, yet the recipe list must still build, and
        // fluidInteractions expects no basalt recipe from it.
        FluidInteractionRegistry.addInteraction(NeoForgeMod.WATER_TYPE.value(), new FluidInteractionRegistry.InteractionInformation((level, pos, side, state) -> {
            throw new IllegalStateException();
        }, Blocks.BASALT.defaultBlockState()));
        // The mod is built after all content is registered, and before the datapack is loaded and
        // the client connected.
        new JeiStuff(new EventBus());
        Minecraft.getInstance().level = CLIENT;
        reload();
        SERVER.start();
        SERVER.connect(CLIENT);
    }

    @Test
    void start() {
        // The category list, in the order JEI shows it.
        List<PluginLoader.Category> before = jei();
        assertEquals("[mob_loot, block_loot, chest_loot, bartering, villager_trades, wandering_trader_trades, firework, ore, fluid_interaction]",
            before.stream().map(shown -> shown.uid().getPath()).toList().toString());
        // A second reload: the same recipes, none twice.
        reload();
        // Recipes after the second load must equal the first, so nothing builds up across reloads.
        assertEquals(before, jei());
    }

    @Test
    void lootDrops() {
        // The ghoul's flesh comes from its table and its ruby from the datapack modifier. The
        // second recipe comes from the compat species.
        assertEquals(List.of("[entity.test.ghoul, Test] 1 test:flesh (Chance: 100%), 1 test:ruby (Chance: 100%)", "[Eevee, Cobblemon] 1 test:ruby (Chance: 50%), "
            + "1 test:flesh (Chance: 25%)"), recipes("mob_loot"));
        assertEquals(List.of("[block.test.ruby_ore] 1 test:ruby (Chance: 100%)"), recipes("block_loot"));
        // Index 1 is the second page. One roll over 28 weight-1 entries gives trinket_27 a chance
        // of 1/28 ≈ 3.57%.
        assertEquals("[Piglin Bartering (2/2)] 1 test:trinket_27 (Chance: 3.57%)", recipes("bartering").get(1));
    }

    @Test
    void trades() {
        // Both scholar tiers appear, and the null listing at level 1 adds no trade.
        assertEquals(List.of("[entity.minecraft.villager.test.scholar, merchant.level.1, merchant.level.2] 2 test:ruby, 1 test:flesh, 2 test:flesh, 1 test:ruby"),
            recipes("villager_trades"));
        // Looking up the book as an output lists only the tier whose trade sells it.
        assertEquals(List.of("[entity.minecraft.villager.test.scholar, merchant.level.2] 2 minecraft:emerald, 1 minecraft:book"), recipes("villager_trades", new ItemStack(Items.BOOK)));
        // Each map listing's result carries a tooltip naming its map.
        assertEquals(List.of("[entity.minecraft.wandering_trader, Common, Rare] 7 minecraft:emerald, 1 minecraft:filled_map (filled_map.tower), 8 minecraft:emerald, "
            + "1 minecraft:filled_map (filled_map.adventure)"), recipes("wandering_trader_trades"));
    }

    @Test
    void fluidInteractions() {
        List<String> recipes = recipes("fluid_interaction");
        // One obsidian, from whichever side is probed first.
        assertTrue(recipes.get(0).endsWith(", 1 minecraft:obsidian"));
        // NeoForge's lava interactions give cobblestone, and basalt from lava beside blue ice over
        // soul soil. The throwing water entry adds nothing.
        assertEquals(List.of("[] 1000 minecraft:lava (Flowing only), 1000 minecraft:water (Source or flowing), 1 minecraft:cobblestone",
            "[] 1000 minecraft:lava (Source or flowing), 1 minecraft:blue_ice, 1 minecraft:soul_soil (Underneath), 1 minecraft:basalt"), recipes.subList(1, recipes.size()));
    }

    @Test
    void oreDrops() {
        // Rows follow tool order: the plain pickaxe and the Fortune tools drop rubies, and Silk
        // Touch drops the ore itself.
        assertEquals(List.of("[] 1 test:ruby_ore, 1 minecraft:diamond_pickaxe, 1 test:ruby (Chance: 100%), 1 minecraft:diamond_pickaxe (fortune 1), 1 test:ruby (Chance: 100%), "
            + "1 minecraft:diamond_pickaxe (fortune 2), 2 test:ruby (Chance: 100%), 1 minecraft:diamond_pickaxe (fortune 3), 2 test:ruby (Chance: 100%), "
            + "1 minecraft:diamond_pickaxe (silk_touch 1), 1 test:ruby_ore (Chance: 100%)"), recipes("ore"));
    }

    @Test
    void fireworks() {
        List<String> recipes = recipes("firework");
        assertEquals("[Flight Duration: 3] 1 minecraft:paper, 1 minecraft:gunpowder, 1 minecraft:gunpowder, 1 minecraft:gunpowder, 3 minecraft:firework_rocket", recipes.get(2));
        assertEquals("[item.minecraft.firework_star.shape.creeper] 1 minecraft:gunpowder, 1 minecraft:creeper_head, 1 minecraft:white_dye, 1 minecraft:firework_star", recipes.get(5));
    }

    @Test
    void lootRules() {
        // Two rolls over weights 3 and 1 give a 1 - (1/4)^2 = 93.75%, shown as 94%, and b 1 -
        // (3/4)^2 = 43.75%, shown as 44%. The book takes one of two enchantments, 50% each. The
        // self-nesting pool adds no drop, and analysis must still finish.
        assertEquals(List.of("[Rules, *, *] 1 test:c (Chance: 100%) (Killed by a player), 1 test:e (Chance: unknown) (Match Tool), 1 test:a (Chance: 94%), "
            + "1 minecraft:enchanted_book (silk_touch 1) (Chance: 50%), 1 minecraft:enchanted_book (fortune 1) (Chance: 50%), 1 test:b (Chance: 44%), 1 test:d (Chance: 25%)"),
            recipes("chest_loot"));
    }

    static void reload() {
        SERVER.reloadResources(DATAPACK);
    }

    // What JEI shows, on a look-up of what makes the given item if any.
    static List<PluginLoader.Category> jei(ItemStack... output) {
        PluginLoader jei = new PluginLoader(List.of(new JeiPlugin()));
        // A fresh loader runs the plugin on each call. Given an item, it shows only recipes with
        // that item in an output slot.
        return output.length == 0 ? jei.show() : jei.show(OUTPUT, output[0]);
    }

    // Each recipe: its text, then each visible slot's item and tooltip past the plain name.
    static List<String> recipes(String category, ItemStack... output) {
        // Picks the named category, failing if JEI shows none, and renders each recipe as its text
        // plus one entry per visible slot that displays something. Tooltip lines that are item. or
        // block. keys are dropped, and the rest are added in parentheses, for example
        // [block.test.ruby_ore] 1 test:ruby (Chance: 100%).
        return jei(output).stream().filter(shown -> shown.uid().getPath().equals(category)).findFirst().orElseThrow().recipes().stream()
            .map(recipe -> recipe.text() + recipe.slots().stream().filter(slot -> slot.visible() && slot.displayed() != null).map(slot -> " " + slot.displayed()
                + slot.tooltip().stream().filter(line -> !line.matches("(item|block)\\..*")).map(line -> " (" + line + ")").collect(Collectors.joining()))
                .collect(Collectors.joining(","))).toList();
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("test", path);
    }

    static Item item(String name) {
        return Registry.register(ITEM, id(name), new Item());
    }

    static Holder<Enchantment> enchantment(String name) {
        return ENCHANTMENTS.wrapAsHolder(Registry.register(ENCHANTMENTS, ResourceLocation.withDefaultNamespace(name), new Enchantment(Component.literal(name))));
    }

    static void table(String path, LootPool... pools) {
        // Every test table uses the ALL_PARAMS set and has no table-level functions.
        Registry.register(TABLES, id(path), new LootTable(LootContextParamSets.ALL_PARAMS, List.of(pools), List.of()));
    }

    static LootPool pool(float rolls, LootPoolEntryContainer... entries) {
        // A fixed roll count, no bonus rolls, and no pool conditions or functions.
        return new LootPool(List.of(entries), List.of(), List.of(), new ConstantValue(rolls), new ConstantValue(0));
    }

    static LootItem entry(Item item, LootItemFunction... functions) {
        // Weight 1, with no conditions.
        return new LootItem(ITEM.wrapAsHolder(item), 1, List.of(), List.of(functions));
    }

    static LootItem when(Item item, LootItemCondition condition) {
        // Weight 1, dropped only when the condition holds.
        return new LootItem(ITEM.wrapAsHolder(item), 1, List.of(condition), List.of());
    }

    static ItemListing sell(Item cost, Item result) {
        // Sells one result for two of the cost item, with 12 uses, 2 experience and a 0.05 price
        // multiplier.
        return (trader, random) -> new MerchantOffer(new ItemCost(cost, 2), Optional.empty(), new ItemStack(result), 12, 2, 0.05F);
    }
}
