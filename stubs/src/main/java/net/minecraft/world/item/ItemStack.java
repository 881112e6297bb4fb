// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import com.google.gson.*;
import com.mojang.serialization.*;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

@SuppressWarnings("unchecked")
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    /**
     * Always builds and reads Gson objects, and reading needs both count and components;
     * Minecraft's codec defaults both and rejects counts outside 1 to 99.
     */
    public static final Codec<ItemStack> CODEC = Codec.of((stack, ops) -> {
        if (stack.isEmpty()) {
            throw new IllegalArgumentException("Item must not be minecraft:air");
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
        json.addProperty("count", stack.count);
        JsonObject components = new JsonObject();
        stack.components.forEach((type, value) -> components.add(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), ((Codec<Object>) type.codec()).write(value, ops)));
        json.add("components", components);
        return json;
    }, (json, ops) -> {
        JsonObject object = json.getAsJsonObject();
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(object.get("id").getAsString())), object.get("count").getAsInt());
        for (var entry : object.getAsJsonObject("components").entrySet()) {
            DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(entry.getKey()));
            stack.set(type, type.codec().read(entry.getValue(), ops));
        }
        return stack;
    });
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of((stack, ops) -> stack.isEmpty() ? new JsonObject() : CODEC.write(stack, ops),
        (json, ops) -> json.getAsJsonObject().isEmpty() ? EMPTY : CODEC.read(json, ops));
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    private final Item item;
    /**
     * Fixed at construction; Minecraft's count changes through setCount, grow and shrink.
     */
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public <T> T get(DataComponentType<T> type) {
        // Returns only components set on this stack; Minecraft also returns the item's default
        // components.
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public void applyComponents(DataComponentMap map) {
        components.putAll(map.map());
    }

    public Component getHoverName() {
        // Skips CUSTOM_NAME, which Minecraft's hover name checks first.
        return get(DataComponents.ITEM_NAME) instanceof Component name ? name : item.getDescription();
    }

    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        // Name and enchantment lines only, with levels as plain numbers, unlike Minecraft's full
        // tooltip.
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        Stream.of(get(DataComponents.STORED_ENCHANTMENTS), get(DataComponents.ENCHANTMENTS)).filter(Objects::nonNull).forEach(enchantments -> enchantments.enchantments()
            .forEach((enchantment, level) -> lines.add(Component.empty().append(enchantment.value().description()).append(Component.literal(" " + level)))));
        return lines;
    }

    public static boolean isSameItem(ItemStack first, ItemStack second) {
        return first.is(second.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return isSameItem(first, second) && first.components.equals(second.components);
    }

    public String toString() {
        return getCount() + " " + getItem();
    }
}
