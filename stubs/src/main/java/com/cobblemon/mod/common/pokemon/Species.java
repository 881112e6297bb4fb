// Stand-in for Cobblemon's Species.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.drop.DropTable;

import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;

public record Species(ResourceLocation getResourceIdentifier, String name, DropTable getDrops) {
    // Cobblemon's lang file is not loaded, so the name stands in.
    public MutableComponent getTranslatedName() {
        return Component.translatableWithFallback(getResourceIdentifier.getNamespace() + ".species." + getResourceIdentifier.getPath() + ".name", name);
    }
}
