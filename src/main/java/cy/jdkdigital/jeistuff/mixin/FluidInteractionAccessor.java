/*
 * A Mixin accessor that exposes FluidInteractionRegistry's static INTERACTIONS map, which is keyed
 * by fluid type and holds a list of interaction entries for each.
 */
package cy.jdkdigital.jeistuff.mixin;

import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.fluids.FluidInteractionRegistry;
import net.neoforged.neoforge.fluids.FluidType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(FluidInteractionRegistry.class)
public interface FluidInteractionAccessor
{
    @Accessor("INTERACTIONS")
    static Map<FluidType, List<FluidInteractionRegistry.InteractionInformation>> jeistuff$interactions()
    {
        // Mixin replaces this body when it applies the accessor, so reaching the throw means the
        // accessor was not applied.
        throw new AssertionError();
    }
}
