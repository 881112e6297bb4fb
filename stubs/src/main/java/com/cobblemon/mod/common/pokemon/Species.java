// Stand-in for Cobblemon's Species.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.drop.DropTable;

import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;

public class Species {
    private final ResourceLocation resourceIdentifier;
    private final String name;
    private final DropTable drops;

    public Species(ResourceLocation resourceIdentifier, String name, DropTable drops) {
        this.resourceIdentifier = resourceIdentifier;
        this.name = name;
        this.drops = drops;
    }

    public ResourceLocation getResourceIdentifier() {
        return resourceIdentifier;
    }

    public DropTable getDrops() {
        return drops;
    }

    // Cobblemon's own lang file is not loaded here, so the species name stands in for it.
    public MutableComponent getTranslatedName() {
        return Component.translatableWithFallback(resourceIdentifier.getNamespace() + ".species." + resourceIdentifier.getPath() + ".name", name);
    }
}
