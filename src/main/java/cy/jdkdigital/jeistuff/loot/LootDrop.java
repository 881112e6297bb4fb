/*
 * Holds one outcome of a loot table: the stack, its chance, an expected count, an optional
 * requirement text, an optional pool id and a flag for whether the odds are certain. Two shorter
 * constructors fill in defaults. Static helpers build enchanted books. Two codecs, one for data
 * and one for the network, carry the same six fields in the record's order.
 */
package cy.jdkdigital.jeistuff.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * One thing a loot table can give you, optionally conditioned, and as much as is known.
 *
 * The count is an expected value rather than a fact. A table rolling between one and three apples has no single answer.
 */
public record LootDrop(ItemStack stack, float chance, float expectedCount, Optional<Component> requirement, Optional<ResourceLocation> pool,
                       boolean certain) {
    /**
     * Uses no pool and marks the odds as certain.
     */
    public LootDrop(ItemStack stack, float chance, float expectedCount, Optional<Component> requirement) {
        this(stack, chance, expectedCount, requirement, Optional.empty(), true);
    }

    /**
     * Keeps the given pool but still marks the odds as certain.
     */
    public LootDrop(ItemStack stack, float chance, float expectedCount, Optional<Component> requirement, Optional<ResourceLocation> pool) {
        this(stack, chance, expectedCount, requirement, pool, true);
    }

    /**
     * Stores the enchantments as the book's stored enchantments, not as enchantments applied to
     * the item; the count goes straight to the stack.
     */
    public static ItemStack enchantedBook(ItemEnchantments enchantments, int count) {
        ItemStack stack = new ItemStack(Items.ENCHANTED_BOOK, count);
        stack.set(DataComponents.STORED_ENCHANTMENTS, enchantments);
        return stack;
    }

    public static ItemStack enchantedBook(Holder<Enchantment> enchantment, int count) {
        return enchantedBook(one(enchantment), count);
    }

    /**
     * Copies the empty set into a mutable one, so the result holds just this enchantment, always
     * at level 1.
     */
    public static ItemEnchantments one(Holder<Enchantment> enchantment) {
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        enchantments.set(enchantment, 1);
        return enchantments.toImmutable();
    }

    /**
     * On decode, "item" and "chance" are required; a missing "count" reads as 1, a missing
     * "certain" as true, and a missing "requirement" or "pool" as empty.
     */
    public static final Codec<LootDrop> CODEC = RecordCodecBuilder.create(builder -> builder.group(ItemStack.CODEC.fieldOf("item").forGetter(LootDrop::stack), Codec.FLOAT.fieldOf(
        "chance").forGetter(LootDrop::chance), Codec.FLOAT.optionalFieldOf("count", 1F).forGetter(LootDrop::expectedCount), ComponentSerialization.CODEC.optionalFieldOf(
        "requirement").forGetter(LootDrop::requirement), ResourceLocation.CODEC.optionalFieldOf("pool").forGetter(LootDrop::pool), Codec.BOOL.optionalFieldOf("certain",
        true).forGetter(LootDrop::certain)).apply(builder, LootDrop::new));
    /**
     * Both optional fields are written with a presence flag first; writer and reader rely on this
     * exact field order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LootDrop> STREAM_CODEC = StreamCodec.composite(ItemStack.STREAM_CODEC, LootDrop::stack, ByteBufCodecs.FLOAT,
        LootDrop::chance, ByteBufCodecs.FLOAT, LootDrop::expectedCount, ComponentSerialization.STREAM_CODEC.apply(ByteBufCodecs::optional), LootDrop::requirement,
        ResourceLocation.STREAM_CODEC.apply(ByteBufCodecs::optional), LootDrop::pool, ByteBufCodecs.BOOL, LootDrop::certain, LootDrop::new);
}
