// Stand-in for Minecraft's ItemEnchantments.
package net.minecraft.world.item.enchantment;

import com.google.gson.*;
import com.mojang.serialization.*;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFixedCodec;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    private static final Codec<Holder<Enchantment>> HOLDER = RegistryFixedCodec.create(Registries.ENCHANTMENT);
    /**
     * Accepts any integer level; Minecraft's codec rejects levels outside 1 to 255.
     */
    public static final Codec<ItemEnchantments> CODEC = Codec.of((value, ops) -> {
        JsonObject json = new JsonObject();
        value.enchantments.forEach((enchantment, level) -> json.addProperty(HOLDER.write(enchantment, ops).getAsString(), level));
        return json;
    }, (json, ops) -> {
        Mutable read = new Mutable(EMPTY);
        json.getAsJsonObject().entrySet().forEach(entry -> read.set(HOLDER.read(new JsonPrimitive(entry.getKey()), ops), entry.getValue().getAsInt()));
        return read.toImmutable();
    });

    public int getLevel(Holder<Enchantment> enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public record Mutable(Map<Holder<Enchantment>, Integer> enchantments) {
        public Mutable(ItemEnchantments from) {
            this(new LinkedHashMap<>(from.enchantments));
        }

        public void set(Holder<Enchantment> enchantment, int level) {
            // Stores any level; Minecraft removes the entry at zero or below and caps it at 255.
            enchantments.put(enchantment, level);
        }

        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(new LinkedHashMap<>(enchantments));
        }
    }
}
