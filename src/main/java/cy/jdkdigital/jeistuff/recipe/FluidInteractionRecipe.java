/*
 * Wraps one fluid interaction as a display recipe and builds the whole set from the level's
 * registered interactions. all walks FluidInteractions.all in the order it returns and makes one
 * recipe per entry, numbering ids by position, so ids shift when that order changes. The network
 * codec is derived from the map codec, so both carry the same six fields.
 */
package cy.jdkdigital.jeistuff.recipe;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.fluid.FluidInteractions;

import java.util.*;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.state.BlockState;

/** A fluid beside a neighbour, and where needed above a block, turning into a block. */
public class FluidInteractionRecipe implements DisplayRecipe {
    /**
     * Every field is required except below, which may be absent when the interaction needs no
     * block underneath. The group order must match the constructor's argument order, because apply
     * passes the fields to it positionally.
     */
    public static final MapCodec<FluidInteractionRecipe> CODEC = RecordCodecBuilder.mapCodec(builder -> builder.group(BlockState.CODEC.fieldOf("source").forGetter(recipe -> recipe.source),
        BlockState.CODEC.fieldOf("neighbour").forGetter(recipe -> recipe.neighbour), BlockState.CODEC.optionalFieldOf("below").forGetter(recipe -> recipe.below),
        BlockState.CODEC.fieldOf("result").forGetter(recipe -> recipe.result), Codec.BOOL.fieldOf("source_any_level").forGetter(recipe -> recipe.sourceAnyLevel),
        Codec.BOOL.fieldOf("neighbour_any_level").forGetter(recipe -> recipe.neighbourAnyLevel)).apply(builder, FluidInteractionRecipe::new));
    /**
     * Built from the map codec with registry access, so block states go over the network in the
     * same form as in data.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidInteractionRecipe> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC.codec());

    public final BlockState source;
    public final BlockState neighbour;
    /**
     * Empty when the interaction does not depend on the block underneath.
     */
    public final Optional<BlockState> below;
    public final BlockState result;
    public final boolean sourceAnyLevel;
    public final boolean neighbourAnyLevel;

    public FluidInteractionRecipe(BlockState source, BlockState neighbour, Optional<BlockState> below, BlockState result, boolean sourceAnyLevel, boolean neighbourAnyLevel) {
        this.source = source;
        this.neighbour = neighbour;
        this.below = below;
        this.result = result;
        this.sourceAnyLevel = sourceAnyLevel;
        this.neighbourAnyLevel = neighbourAnyLevel;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return JeiStuff.FLUID_INTERACTION_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return JeiStuff.FLUID_INTERACTION_TYPE.get();
    }

    /** One recipe for each interaction the level's registered fluid interactions make. */
    public static List<RecipeHolder<FluidInteractionRecipe>> all(ServerLevel level) {
        List<RecipeHolder<FluidInteractionRecipe>> recipes = new ArrayList<>();
        for (FluidInteractions.Interaction interaction : FluidInteractions.all(level)) {
            // The id takes the list size before the add, so the first interaction gets
            // fluid_interaction/0 and the second fluid_interaction/1. A null below from the
            // interaction becomes an empty Optional.
            recipes.add(new RecipeHolder<>(JeiStuff.id("fluid_interaction/" + recipes.size()), new FluidInteractionRecipe(interaction.source(), interaction.neighbour(),
                Optional.ofNullable(interaction.below()), interaction.result(), interaction.sourceAnyLevel(), interaction.neighbourAnyLevel())));
        }
        return recipes;
    }
}
