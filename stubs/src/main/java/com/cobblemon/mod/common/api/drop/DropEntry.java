// Stand-in for Cobblemon's DropEntry (Kotlin properties as Java sees them).
package com.cobblemon.mod.common.api.drop;

public interface DropEntry {
    float getPercentage();

    int getQuantity();

    int getMaxSelectableTimes();
}
