/*
 * Makes the Wandrous treasure-map trade class implement MapListingValues. Shadowed private final
 * fields expose its emerald cost, display name, maximum uses and villager XP.
 */
package cy.jdkdigital.jeistuff.mixin.compat;

import cy.jdkdigital.jeistuff.compat.MapListingValues;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * The target is named as a string, so this class compiles without that mod on the classpath.
 */
@Mixin(targets = "com.hakimen.wandrous.common.events.VillagerTradesEvent$TreasureMapForEmeralds", remap = false)
public abstract class WandrousMapListingMixin implements MapListingValues
{
    @Shadow(remap = false) @Final private int emeraldCost;
    @Shadow(remap = false) @Final private String displayName;
    @Shadow(remap = false) @Final private int maxUses;
    @Shadow(remap = false) @Final private int villagerXp;

    /**
     * Each getter returns its shadowed field unchanged.
     */
    @Override public int jeistuff$emeraldCost() { return this.emeraldCost; }
    @Override public String jeistuff$displayName() { return this.displayName; }
    @Override public int jeistuff$maxUses() { return this.maxUses; }
    @Override public int jeistuff$villagerXp() { return this.villagerXp; }
}
