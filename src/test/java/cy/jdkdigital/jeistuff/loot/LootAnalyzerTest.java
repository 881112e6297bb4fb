package cy.jdkdigital.jeistuff.loot;

import static cy.jdkdigital.jeistuff.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.datafixers.util.Either;
import java.util.*;
import java.util.stream.*;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.entries.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.predicates.*;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;
import org.junit.jupiter.api.Test;

class LootAnalyzerTest {
    private static final Item A = item("a"), B = item("b");
    private static final LootItemCondition QUARTER = new LootItemRandomChanceCondition(new ConstantValue(0.25F)), PLAYER = new LootItemKilledByPlayerCondition();
    private static int tables;

    @Test
    void weightsRollsAndRandomConditionsSetTheChance() {
        LootItem heavy = new LootItem(BuiltInRegistries.ITEM.wrapAsHolder(A), 3, List.of(), List.of());
        assertEquals("1 test:a 0.9375, 1 test:b 0.4375", shown(pool(2, heavy, entry(B))));
        assertEquals("1 test:b 0.75, 1 test:a 0.25", shown(pool(1, when(A, QUARTER)), pool(1, when(B, new InvertedLootItemCondition(QUARTER)))));
        assertTrue(analyse(pool(1, when(A, QUARTER))).get(0).certain());
    }

    @Test
    void otherConditionsBecomeRequirements() {
        MatchTool ruby = new MatchTool(Optional.of(new ItemPredicate(Optional.of(HolderSet.direct(BuiltInRegistries.ITEM.wrapAsHolder(RUBY))), Optional.empty())));
        assertEquals(List.of("1 test:a 1.0 Killed by a player", "1 test:a 1.0 With item.test.ruby", "1 test:a 1.0 Not: With item.test.ruby"),
            Stream.of(new AnyOfCondition(List.of(PLAYER, QUARTER)), ruby, new InvertedLootItemCondition(ruby)).map(condition -> shown(pool(1, when(A, condition)))).toList());
    }

    @Test
    void alternativesStopAtAnUnsettledChildSequencesRunOnAndNestedTablesAreWalkedOnce() {
        List<LootPoolEntryContainer> children = List.of(when(A, PLAYER), entry(B));
        assertEquals("1 test:a 1.0 Killed by a player", shown(pool(1, new AlternativesEntry(children, List.of()))));
        assertEquals("1 test:a 0.5 Killed by a player, 1 test:b 0.5 Killed by a player", shown(pool(1, new SequentialEntry(children, List.of()))));
        // The next table made is one that nests itself.
        ResourceKey<LootTable> loop = ResourceKey.create(Registries.LOOT_TABLE, id("table_" + tables));
        assertEquals("1 test:a 0.5", shown(pool(1, entry(A), new NestedLootTable(Either.left(loop), 1, List.of(), List.of()))));
        LootTable inline = new LootTable(null, List.of(pool(1, entry(B))), List.of());
        assertEquals("1 test:b 1.0", shown(pool(1, new NestedLootTable(Either.right(inline), 1, List.of(), List.of()))));
    }

    @Test
    void booksAreEnchantedOutrightFromASmallSetOrFromANamedPool() {
        LootDrop fixed = analyse(pool(1, entry(Items.BOOK, new SetEnchantmentsFunction(List.of(), Map.of(SILK_TOUCH, new ConstantValue(2)))))).get(0);
        assertEquals(2, fixed.stack().get(DataComponents.STORED_ENCHANTMENTS).getLevel(SILK_TOUCH));
        LootItem small = entry(Items.BOOK, new EnchantRandomlyFunction(List.of(), Optional.of(HolderSet.direct(SILK_TOUCH, FORTUNE))));
        assertEquals("1 minecraft:enchanted_book 0.5, 1 minecraft:enchanted_book 0.5", shown(pool(1, small)));
        TagKey<Enchantment> treasure = TagKey.create(ENCHANTMENTS.key(), id("treasure"));
        ENCHANTMENTS.bindTag(treasure, List.of(SILK_TOUCH.value()));
        LootDrop named = analyse(pool(1, entry(Items.BOOK, new EnchantRandomlyFunction(List.of(), ENCHANTMENTS.getTag(treasure).map(tag -> tag))))).get(0);
        assertEquals(Optional.of(id("treasure")), named.pool());
        assertEquals("1 minecraft:enchanted_book 1.0 A random Treasure enchantment", shown(named));
    }

    @Test
    void modifiersTargetTheTablesTheirConditionsName() {
        LootContext context = LootAnalyzer.blockContext(level(), RUBY_ORE.defaultBlockState(), ItemStack.EMPTY);
        context.setQueriedLootTableId(id("blocks/ruby_ore"));
        LootItemCondition ore = new LootTableIdCondition(id("blocks/ruby_ore")), ghoul = new LootTableIdCondition(id("entities/ghoul"));
        assertEquals(List.of(false, false, true, true), Stream.of(ghoul, new InvertedLootItemCondition(ore), new AnyOfCondition(List.of(ghoul, ore)), PLAYER)
            .map(condition -> new LootModifiers.Entry(null, List.of(condition), List.of(), List.of()).targets(context)).toList());
    }

    private static List<LootDrop> analyse(LootPool... pools) {
        return LootAnalyzer.analyse(level(), table("table_" + tables++, pools));
    }

    /** Each drop's item, chance and requirement. */
    private static String shown(LootPool... pools) {
        return analyse(pools).stream().map(LootAnalyzerTest::shown).collect(Collectors.joining(", "));
    }

    private static String shown(LootDrop drop) {
        return drop.stack() + " " + drop.chance() + drop.requirement().map(requirement -> " " + requirement.getString()).orElse("");
    }
}
