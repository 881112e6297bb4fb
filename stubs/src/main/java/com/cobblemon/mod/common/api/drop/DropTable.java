// Stand-in for Cobblemon's DropTable.
package com.cobblemon.mod.common.api.drop;

import java.util.List;

import kotlin.ranges.IntRange;

public record DropTable(IntRange getAmount, List<DropEntry> getEntries) {
}
