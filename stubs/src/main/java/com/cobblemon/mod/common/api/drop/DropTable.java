// Stand-in for Cobblemon's DropTable.
package com.cobblemon.mod.common.api.drop;

import java.util.List;

import kotlin.ranges.IntRange;

public class DropTable {
    private final IntRange amount;
    private final List<DropEntry> entries;

    public DropTable(IntRange amount, List<DropEntry> entries) {
        this.amount = amount;
        this.entries = entries;
    }

    public IntRange getAmount() {
        return amount;
    }

    public List<DropEntry> getEntries() {
        return entries;
    }
}
