package cy.jdkdigital.jeistuff.recipe;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.loot.*;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.Tags;

/** What an ore drops when mined with each of a set of tools. */
public record OreRecipe(ItemStack ore, List<ToolDrops> tools) implements DisplayRecipe {
    /**
     * Codec for one row, used only inside the recipe codec's tools list.
     */
    private static final Codec<ToolDrops> TOOL_CODEC = RecordCodecBuilder.create(builder -> builder.group(ItemStack.CODEC.fieldOf("tool").forGetter(ToolDrops::tool),
        LootDrop.CODEC.listOf().fieldOf("drops").forGetter(ToolDrops::drops)).apply(builder, ToolDrops::new));
    public static final MapCodec<OreRecipe> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(ItemStack.CODEC.fieldOf("ore").forGetter(OreRecipe::ore),
        TOOL_CODEC.listOf().fieldOf("tools").forGetter(OreRecipe::tools)).apply(builder, OreRecipe::new));
    /**
     * Derived from the map codec with registry access, so enchanted tool stacks are encoded with
     * their enchantment component.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OreRecipe> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC.codec());

    public record ToolDrops(ItemStack tool, List<LootDrop> drops) {
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return JeiStuff.ORE_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return JeiStuff.ORE_TYPE.get();
    }

    /** The drops of every ore's loot table, scored for a diamond pickaxe, the same with Fortune I to III, and with Silk Touch. */
    public static List<RecipeHolder<OreRecipe>> all(ServerLevel level) {
        Registry<Enchantment> enchantments = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        List<ItemStack> tools = new ArrayList<>();
        tools.add(new ItemStack(Items.DIAMOND_PICKAXE));
        // A missing enchantment skips its tools instead of failing, so the row count shrinks to
        // match what the registry holds.
        enchantments.getHolder(Enchantments.FORTUNE.location()).ifPresent(fortune -> {
            for (int tier = 1; tier <= 3; tier++) {
                tools.add(tool(fortune, tier));
            }
        });
        enchantments.getHolder(Enchantments.SILK_TOUCH.location()).ifPresent(silkTouch -> tools.add(tool(silkTouch, 1)));

        Collection<ResourceLocation> tables = level.getServer().reloadableRegistries().getKeys(Registries.LOOT_TABLE);
        List<RecipeHolder<OreRecipe>> recipes = new ArrayList<>();
        for (Holder<Block> holder : BuiltInRegistries.BLOCK.getTagOrEmpty(Tags.Blocks.ORES)) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(holder.value());
            // The table id puts the ore's path under blocks/: test:ruby_ore reads
            // test:blocks/ruby_ore.
            ResourceKey<LootTable> table = ResourceKey.create(Registries.LOOT_TABLE, id.withPath("blocks/" + id.getPath()));
            // An ore without a loaded table makes no recipe.
            if (!tables.contains(table.location())) {
                continue;
            }
            List<ToolDrops> rows = new ArrayList<>();
            for (ItemStack tool : tools) {
                // The same tool stacks are reused in every ore's rows.
                rows.add(new ToolDrops(tool, LootAnalyzer.analyse(level, table, LootAnalyzer.blockContext(level, holder.value().defaultBlockState(), tool))));
            }
            // Ids follow ore/<namespace>/<path>, and the rows are copied into an unmodifiable
            // list.
            recipes.add(new RecipeHolder<>(JeiStuff.id("ore/" + id.getNamespace() + "/" + id.getPath()), new OreRecipe(new ItemStack(holder.value()), List.copyOf(rows))));
        }
        return recipes;
    }

    private static ItemStack tool(Holder<Enchantment> enchantment, int tier) {
        // Starts from no enchantments, so each tool carries only the one enchantment at the given
        // tier.
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        enchantments.set(enchantment, tier);
        ItemStack tool = new ItemStack(Items.DIAMOND_PICKAXE);
        tool.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
        return tool;
    }
}
