package cy.jdkdigital.jeistuff.loot;

import static cy.jdkdigital.jeistuff.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.datafixers.util.Either;

import cy.jdkdigital.jeistuff.TestHost;
import cy.jdkdigital.jeistuff.compat.Compat;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import mezz.jei.library.gui.recipes.RecipeLayout;
import mezz.jei.library.load.PluginLoader;

import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.entries.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

import org.junit.jupiter.api.Test;

class LootAnalyzerTest {
    private static final Item A = item("a");
    private static final Item B = item("b");

    @Test
    void mobLootShowsTheTableTheModifierAndTheSpeciesAndBarteringIsPaged() {
        RecipeLayout.Result ghoul = recipe("mob_loot", "jeistuff:loot/mob_loot/test/ghoul/0");
        assertEquals("entity.test.ghoul", ghoul.text().getFirst());
        assertEquals(List.of("2 test:flesh"), ghoul.slots().stream().filter(slot -> "drop0".equals(slot.name())).findFirst().orElseThrow().ingredients());
        assertEquals(List.of("item.test.flesh", "Chance: 100%"), tooltip(ghoul, "drop0"));
        assertEquals(List.of("item.test.ruby", "Chance: 100%"), tooltip(ghoul, "drop1"));

        RecipeLayout.Result eevee = recipe("mob_loot", "jeistuff:loot/mob_loot/cobblemon/eevee/0");
        assertEquals("Eevee", eevee.text().getFirst());
        assertEquals("Chance: 50%", tooltip(eevee, "drop0").get(1));
        assertEquals("Chance: 25%", tooltip(eevee, "drop1").get(1));

        RecipeLayout.Result second = recipe("bartering", "jeistuff:loot/bartering/minecraft/gameplay/piglin_bartering/1");
        assertEquals("Piglin Bartering (2/2)", second.text().getFirst());
        assertEquals(1, second.slots().stream().filter(RecipeLayout.Slot::visible).count());
        assertEquals(28, second.slots().stream().filter(slot -> !slot.visible() && slot.role().name().equals("OUTPUT")).mapToInt(slot -> slot.ingredients().size()).sum());
    }

    @Test
    void poolWeightsAndRollsSpreadTheChance() {
        LootItem heavy = new LootItem(BuiltInRegistries.ITEM.wrapAsHolder(A), 3, List.of(), List.of());
        assertEquals(Map.of(A, 0.75F, B, 0.25F), chances(analyse(table("weights", pool(1, heavy, entry(B))))));
        assertEquals(Map.of(A, 0.9375F, B, 0.4375F), chances(analyse(table("rolls", pool(2, heavy, entry(B))))));
    }

    @Test
    void conditionsAreReadAsChancesOrAsRequirements() {
        LootItemCondition quarter = new LootItemRandomChanceCondition(new ConstantValue(0.25F));
        LootItemCondition player = new LootItemKilledByPlayerCondition();
        List<LootDrop> drops = analyse(table("conditions", pool(1, conditioned(A, quarter)), pool(1, conditioned(B, new InvertedLootItemCondition(quarter)))));
        assertEquals(Map.of(A, 0.25F, B, 0.75F), chances(drops));
        assertTrue(drops.stream().allMatch(LootDrop::certain));

        LootDrop byPlayer = analyse(table("player", pool(1, conditioned(A, new AnyOfCondition(List.of(player, quarter)))))).getFirst();
        assertEquals(1F, byPlayer.chance());
        assertEquals("Killed by a player", byPlayer.requirement().orElseThrow().getString());

        MatchTool withRuby = new MatchTool(Optional.of(new ItemPredicate(Optional.of(HolderSet.direct(BuiltInRegistries.ITEM.wrapAsHolder(RUBY))), Optional.empty())));
        LootDrop tool = analyse(table("tool", pool(1, conditioned(A, withRuby)))).getFirst();
        assertEquals("With item.test.ruby", tool.requirement().orElseThrow().getString());
        LootDrop without = analyse(table("without_tool", pool(1, conditioned(A, new InvertedLootItemCondition(withRuby))))).getFirst();
        assertEquals("Not: With item.test.ruby", without.requirement().orElseThrow().getString());
    }

    @Test
    void alternativesStopAtAnUnsettledChildAndSequencesRunOn() {
        LootPoolEntryContainer first = conditioned(A, new LootItemKilledByPlayerCondition());
        assertEquals(List.of(A), items(analyse(table("alternatives", pool(1, new AlternativesEntry(List.of(first, entry(B)), List.of()))))));
        assertEquals(List.of(A, B), items(analyse(table("sequence", pool(1, new SequentialEntry(List.of(first, entry(B)), List.of()))))));
    }

    @Test
    void countsFollowTheirFunctionsAndTheToolInTheContext() {
        assertEquals(2F, analyse(table("count", pool(1, entry(A, count(1, 3))))).getFirst().expectedCount());
        ItemStack fortune = new ItemStack(Items.DIAMOND_PICKAXE);
        fortune.set(DataComponents.ENCHANTMENTS, enchanted(FORTUNE, 2));
        LootContext context = LootAnalyzer.blockContext(level(), RUBY_ORE.defaultBlockState(), fortune);
        ResourceKey<LootTable> bonus = table("bonus", pool(1, entry(A, new ApplyBonusCount(List.of(), FORTUNE, new ApplyBonusCount.BinomialWithBonusCount(3, 0.5F)))));
        assertEquals(1F, LootAnalyzer.analyse(level(), bonus).getFirst().expectedCount());
        assertEquals(3.5F, LootAnalyzer.analyse(level(), bonus, context).getFirst().expectedCount());
    }

    @Test
    void booksAreEnchantedOutrightFromASmallSetOrFromANamedPool() {
        LootItem fixed = entry(Items.BOOK, new SetEnchantmentsFunction(List.of(), Map.of(LOOTING, new ConstantValue(2))));
        LootDrop book = analyse(table("fixed_book", pool(1, fixed))).getFirst();
        assertEquals(2, book.stack().get(DataComponents.STORED_ENCHANTMENTS).getLevel(LOOTING));

        LootItem small = entry(Items.BOOK, new EnchantRandomlyFunction(List.of(), Optional.of(HolderSet.direct(LOOTING, FORTUNE))));
        assertEquals(List.of(0.5F, 0.5F), analyse(table("small_set", pool(1, small))).stream().map(LootDrop::chance).toList());

        ENCHANTMENTS.bindTag(net.minecraft.tags.TagKey.create(ENCHANTMENTS.key(), id("treasure")), List.of(LOOTING.value()));
        LootItem named = entry(Items.BOOK, new EnchantRandomlyFunction(List.of(), ENCHANTMENTS.getTag(net.minecraft.tags.TagKey.create(ENCHANTMENTS.key(), id("treasure"))).map(tag -> tag)));
        LootDrop pooled = analyse(table("named_pool", pool(1, named))).getFirst();
        assertEquals(Optional.of(id("treasure")), pooled.pool());
        assertEquals("A random Treasure enchantment", pooled.requirement().orElseThrow().getString());
    }

    @Test
    void nestedTablesAreWalkedOnceAlongAPath() {
        NestedLootTable toLoop = new NestedLootTable(Either.left(key("loop")), 1, List.of(), List.of());
        table("loop", pool(1, entry(A), toLoop));
        assertEquals(List.of(A), items(analyse(key("loop"))));
        NestedLootTable inline = new NestedLootTable(Either.right(new LootTable(null, List.of(pool(1, entry(B))), List.of())), 1, List.of(), List.of());
        assertEquals(List.of(B), items(analyse(table("inline", pool(1, inline)))));
    }

    @Test
    void modifiersTargetTheTablesTheirConditionsName() {
        LootContext context = LootAnalyzer.blockContext(level(), RUBY_ORE.defaultBlockState(), ItemStack.EMPTY);
        context.setQueriedLootTableId(id("blocks/ruby_ore"));
        assertTrue(modifier(tableId("blocks/ruby_ore")).targets(context));
        assertFalse(modifier(tableId("entities/ghoul")).targets(context));
        assertFalse(modifier(new InvertedLootItemCondition(tableId("blocks/ruby_ore"))).targets(context));
        assertTrue(modifier(new AnyOfCondition(List.of(tableId("entities/ghoul"), tableId("blocks/ruby_ore")))).targets(context));
        assertTrue(modifier(new LootItemKilledByPlayerCondition()).targets(context));
    }

    private static LootModifiers.Entry modifier(LootItemCondition condition) {
        return new LootModifiers.Entry(null, List.of(condition), List.of(), List.of());
    }

    private static RecipeLayout.Result recipe(String category, String id) {
        return TestHost.category(category).recipes().stream().filter(recipe -> recipe.recipe().equals(id)).findFirst().orElseThrow();
    }

    private static List<String> tooltip(RecipeLayout.Result recipe, String slot) {
        return recipe.slots().stream().filter(it -> slot.equals(it.name())).findFirst().orElseThrow().tooltip();
    }

    private static LootItem conditioned(Item item, LootItemCondition condition) {
        return new LootItem(BuiltInRegistries.ITEM.wrapAsHolder(item), 1, List.of(condition), List.of());
    }

    private static ResourceKey<LootTable> key(String path) {
        return ResourceKey.create(net.minecraft.core.registries.Registries.LOOT_TABLE, id(path));
    }

    private static List<LootDrop> analyse(ResourceKey<LootTable> table) {
        return LootAnalyzer.analyse(level(), table);
    }

    private static Map<Item, Float> chances(List<LootDrop> drops) {
        return drops.stream().collect(java.util.stream.Collectors.toMap(drop -> drop.stack().getItem(), LootDrop::chance));
    }

    private static List<Item> items(List<LootDrop> drops) {
        return drops.stream().map(drop -> drop.stack().getItem()).toList();
    }

    private static net.minecraft.world.item.enchantment.ItemEnchantments enchanted(net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> enchantment, int level) {
        var enchantments = new net.minecraft.world.item.enchantment.ItemEnchantments.Mutable(net.minecraft.world.item.enchantment.ItemEnchantments.EMPTY);
        enchantments.set(enchantment, level);
        return enchantments.toImmutable();
    }
}
