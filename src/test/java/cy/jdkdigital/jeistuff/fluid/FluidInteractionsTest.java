package cy.jdkdigital.jeistuff.fluid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cy.jdkdigital.jeistuff.TestHost;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import mezz.jei.library.gui.recipes.RecipeLayout;

import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class FluidInteractionsTest {
    @Test
    void eachInteractionShowsItsFluidsBlocksAndBuckets() {
        List<RecipeLayout.Result> recipes = TestHost.category("fluid_interaction").recipes();
        RecipeLayout.Result basalt = recipe(recipes, "1 minecraft:basalt");
        assertEquals(List.of("1000 minecraft:lava"), slot(basalt, "source").ingredients());
        assertEquals(List.of("block.minecraft.lava", "Source or flowing"), slot(basalt, "source").tooltip());
        assertEquals(List.of("block.minecraft.blue_ice"), slot(basalt, "neighbour").tooltip());
        assertEquals(List.of("block.minecraft.soul_soil", "Underneath"), slot(basalt, "below").tooltip());
        assertEquals(List.of("1 minecraft:lava_bucket"), basalt.slots().stream().filter(slot -> !slot.visible()).findFirst().orElseThrow().ingredients());

        RecipeLayout.Result cobblestone = recipe(recipes, "1 minecraft:cobblestone");
        assertEquals(List.of("block.minecraft.lava", "Flowing only"), slot(cobblestone, "source").tooltip());
        assertEquals(List.of("block.minecraft.water", "Source or flowing"), slot(cobblestone, "neighbour").tooltip());
        assertEquals(List.of("1 minecraft:lava_bucket", "1 minecraft:water_bucket"), cobblestone.slots().stream().filter(slot -> !slot.visible()).findFirst().orElseThrow().ingredients());
    }

    @Test
    void probingSweepsTheBlockBelowCollapsesLevelsAndDropsMirroredUnreadableAndEmptyInteractions() {
        List<FluidInteractions.Interaction> all = FluidInteractions.all(TestHost.level());
        // Lava with water and water with lava make one obsidian; the interactions that throw or write nothing are left out.
        assertEquals(Set.of(Blocks.OBSIDIAN, Blocks.COBBLESTONE, Blocks.BASALT), all.stream().map(interaction -> interaction.result().getBlock()).collect(Collectors.toSet()));
        assertEquals(3, all.size());
        FluidInteractions.Interaction basalt = all.stream().filter(interaction -> interaction.result().is(Blocks.BASALT)).findFirst().orElseThrow();
        assertEquals(Blocks.SOUL_SOIL.defaultBlockState(), basalt.below());
        assertEquals(List.of(true, false), List.of(basalt.sourceAnyLevel(), basalt.neighbourAnyLevel()));
        FluidInteractions.Interaction cobblestone = all.stream().filter(interaction -> interaction.result().is(Blocks.COBBLESTONE)).findFirst().orElseThrow();
        assertEquals(List.of(false, true), List.of(cobblestone.source().getFluidState().isSource(), cobblestone.neighbourAnyLevel()));
    }

    private static RecipeLayout.Result recipe(List<RecipeLayout.Result> recipes, String result) {
        return recipes.stream().filter(recipe -> result.equals(slot(recipe, "result").displayed())).findFirst().orElseThrow();
    }

    private static RecipeLayout.Slot slot(RecipeLayout.Result recipe, String name) {
        return recipe.slots().stream().filter(slot -> name.equals(slot.name())).findFirst().orElseThrow();
    }
}
