// Stand-in for Cobblemon's PokemonSpecies.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.*;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only species passed to register, unlike Cobblemon, which loads them from data files.
 */
public final class PokemonSpecies {
    private static final Map<ResourceLocation, Species> BY_IDENTIFIER = new LinkedHashMap<>();

    private PokemonSpecies() {
    }

    public static void register(Species species) {
        BY_IDENTIFIER.put(species.getResourceIdentifier(), species);
    }

    public static Collection<Species> getSpecies() {
        return BY_IDENTIFIER.values();
    }

    public static Species getByIdentifier(ResourceLocation identifier) {
        return BY_IDENTIFIER.get(identifier);
    }
}
