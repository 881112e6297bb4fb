// Stand-in for NeoForge's Tags.
package net.neoforged.neoforge.common;

import java.util.List;

import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class Tags {
    public static final class Blocks {
        public static final TagKey<Block> ORES = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("c", "ores"));
    }

    public static final class Items {
        public static final TagKey<Item> DYES = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "dyes"));

        static {
            // Binds three dyes only; NeoForge fills this tag from data with all sixteen.
            BuiltInRegistries.ITEM.bindTag(DYES, List.of(net.minecraft.world.item.Items.WHITE_DYE, net.minecraft.world.item.Items.RED_DYE, net.minecraft.world.item.Items.BLUE_DYE));
        }
    }
}
