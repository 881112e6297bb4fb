package cy.jdkdigital.jeistuff.compat;

// Values of a Supplementaries adventure map listing.
public interface MapListingValues {
    /**
     * Price of the trade in emeralds, as the listing holds it.
     */
    int jeistuff$emeraldCost();

    String jeistuff$displayName();

    int jeistuff$maxUses();

    int jeistuff$villagerXp();
}
