// Stand-in for Minecraft's FireworkExplosion.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.ints.*;

import net.minecraft.network.chat.*;

public record FireworkExplosion(Shape shape, IntList colors, IntList fadeColors, boolean hasTrail, boolean hasTwinkle) {
    private static final Codec<IntList> COLORS = Codec.INT.listOf().xmap(IntArrayList::new, list -> list);
    /**
     * Writes shape names in uppercase, unlike Minecraft's lowercase, and requires fields that
     * Minecraft treats as optional.
     */
    public static final Codec<FireworkExplosion> CODEC = RecordCodecBuilder.create(builder -> builder.group(
        Codec.STRING.xmap(Shape::valueOf, Shape::name).fieldOf("shape").forGetter(FireworkExplosion::shape), COLORS.fieldOf("colors").forGetter(FireworkExplosion::colors),
        COLORS.fieldOf("fade_colors").forGetter(FireworkExplosion::fadeColors), Codec.BOOL.fieldOf("has_trail").forGetter(FireworkExplosion::hasTrail),
        Codec.BOOL.fieldOf("has_twinkle").forGetter(FireworkExplosion::hasTwinkle)).apply(builder, FireworkExplosion::new));

    public enum Shape {
        SMALL_BALL, LARGE_BALL, STAR, CREEPER, BURST;

        public MutableComponent getName() {
            return Component.translatable("item.minecraft.firework_star.shape." + name().toLowerCase());
        }
    }
}
