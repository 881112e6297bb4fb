package cy.jdkdigital.jeistuff.trade;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;

/** The kinds of trader, each shown in a JEI category of its own with a row per trade level. */
public final class TradeCategories {
    /** One row for each level, novice to master. */
    public static final Entry VILLAGERS = new Entry(JeiStuff.id("villager_trades"), Items.EMERALD, 5);
    /** One row for the common offers, one for the rare. */
    public static final Entry WANDERING_TRADER = new Entry(JeiStuff.id("wandering_trader_trades"), Items.LEAD, 2);

    public static final List<Entry> ALL = List.of(VILLAGERS, WANDERING_TRADER);

    private TradeCategories() {
    }

    /**
     * rows is the number of trade levels the category lays out: 5 for villagers, 2 for the
     * wandering trader.
     */
    public record Entry(ResourceLocation id, Item icon, int rows) {
    }
}
