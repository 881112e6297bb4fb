// Stand-in for Minecraft's LootTable.
package net.minecraft.world.level.storage.loot;

import java.util.List;

import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.parameters.*;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(LootContextParamSets.EMPTY, List.of(), List.of());

    private final LootContextParamSet paramSet;
    public final List<LootPool> pools;
    public final List<LootItemFunction> functions;

    public LootTable(LootContextParamSet paramSet, List<LootPool> pools, List<LootItemFunction> functions) {
        this.paramSet = paramSet;
        this.pools = pools;
        this.functions = functions;
    }

    public LootContextParamSet getParamSet() {
        return paramSet;
    }
}
