// Stand-in for Minecraft's Fireworks.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record Fireworks(int flightDuration, List<FireworkExplosion> explosions) {
    /**
     * Both fields are required; Minecraft's codec defaults them.
     */
    public static final Codec<Fireworks> CODEC = RecordCodecBuilder.create(builder -> builder.group(Codec.INT.fieldOf("flight_duration").forGetter(Fireworks::flightDuration),
        FireworkExplosion.CODEC.listOf().fieldOf("explosions").forGetter(Fireworks::explosions)).apply(builder, Fireworks::new));
}
