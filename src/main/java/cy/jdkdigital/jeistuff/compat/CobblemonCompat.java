package cy.jdkdigital.jeistuff.compat;

import com.cobblemon.mod.common.api.drop.DropEntry;
import com.cobblemon.mod.common.api.drop.DropTable;
import com.cobblemon.mod.common.api.drop.ItemDropEntry;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.loot.LootDrop;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

final class CobblemonCompat implements LootSources {
    // Cobblemon rolls between N and M drops from a table, JEI wants one chance per item.
    // For each drop count every way the picks can go is walked exactly, or the odds are
    // estimated if the table is too big.
    private static final int MAX_ENTRIES = 15;
    private static final int MAX_PICKS = 15;
    private static final int MAX_AMOUNT = 64;
    private static boolean warnedTooBig;

    @Override
    public List<Source> mobLoot(ServerLevel level) {
        List<Source> sources = new ArrayList<>();
        int failed = 0;
        long started = System.currentTimeMillis();
        for (Species species : PokemonSpecies.getSpecies()) {
            try {
                List<LootDrop> drops = dropsOf(species.getDrops());
                if (!drops.isEmpty()) {
                    sources.add(new Source(species.getResourceIdentifier(), drops));
                }
            } catch (Exception e) {
                // One broken species must not hide the others, only the first is logged in full.
                if (failed++ == 0) {
                    JeiStuff.LOGGER.warn("JEIStuff could not read the drops of {}", species.getResourceIdentifier(), e);
                }
            }
        }
        JeiStuff.LOGGER.info("JEIStuff read drops for {} of {} pokemon in {}ms", sources.size(), PokemonSpecies.getSpecies().size(), System.currentTimeMillis() - started);
        if (failed > 0) {
            JeiStuff.LOGGER.warn("JEIStuff could not read the drops of {} pokemon", failed);
        }
        return sources;
    }

    @Override
    public Optional<Component> sourceName(ResourceLocation source) {
        Species species = PokemonSpecies.getByIdentifier(source);
        return species == null ? Optional.empty() : Optional.of(species.getTranslatedName());
    }

    private static List<LootDrop> dropsOf(DropTable table) {
        List<DropEntry> entries = table.getEntries();
        if (entries.isEmpty()) {
            return List.of();
        }

        // Every drop count in the table's amount range is taken as equally likely.
        int min = Math.max(1, table.getAmount().getFirst());
        // An amount range with its end below its start collapses to the single count min.
        int max = Math.max(min, table.getAmount().getLast());

        double[] perEntry = new double[entries.size()];
        for (int n = min; n <= max; n++) {
            accumulate(entries, n, perEntry);
        }
        int options = max - min + 1;

        Map<Item, LootDrop> byItem = new LinkedHashMap<>();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) instanceof ItemDropEntry entry) {
                // Only item entries become drops, but other entries still take part in the rolls
                // and lower the chances of the entries after them.
                add(byItem, entry, perEntry[i] / options);
            }
        }

        List<LootDrop> drops = new ArrayList<>(byItem.values());
        drops.sort(Comparator.comparingDouble(LootDrop::chance).reversed());
        // The returned list cannot be modified.
        return List.copyOf(drops);
    }

    private static void add(Map<Item, LootDrop> byItem, ItemDropEntry entry, double chosen) {
        // An item id missing from the registry is skipped.
        Item item = BuiltInRegistries.ITEM.getOptional(entry.getItem()).orElse(null);

        // The chance of the item is the chance the entry is picked times the chance its quantity
        // gives at least one.
        if (item == null || chosen <= 0) {
            return;
        }

        // Without a range the fixed quantity is used, at least 1.
        int min = entry.getQuantityRange() == null ? Math.max(1, entry.getQuantity()) : entry.getQuantityRange().getFirst();
        int max = entry.getQuantityRange() == null ? Math.max(1, entry.getQuantity()) : entry.getQuantityRange().getLast();
        // An entry whose quantity can never exceed zero, or whose range is inverted, gives
        // nothing.
        if (max < 1 || max < min) {
            return;
        }
        double quantities = max - min + 1;
        // A quantity of zero is one of the possible outcomes but gives no item. For example, a
        // range of 0 to 2 gives 2/3 of the pick chance and an average amount of 1.5.
        double given = max - Math.max(min, 1) + 1;
        double chance = chosen * (given / quantities);
        double amount = (Math.max(min, 1) + max) / 2.0;

        ItemStack stack = new ItemStack(item);
        DataComponentMap components = entry.getComponents();
        if (components != null) {
            stack.applyComponents(components);
        }

        // The same item may be listed more than once, its entries are merged into one drop.
        LootDrop known = byItem.get(item);
        if (known == null) {
            byItem.put(item, new LootDrop(stack, (float) chance, (float) amount, Optional.empty()));
            return;
        }

        // The entries are treated as independent. For example, two entries at 0.5 each merge to
        // 0.75.
        float both = (float) (1 - (1 - known.chance()) * (1 - chance));
        // The merged amount is averaged with each entry weighted by its chance. The stack of the
        // first entry is kept.
        float weighted = (float) ((known.chance() * known.expectedCount() + chance * amount) / (known.chance() + chance));
        byItem.put(item, new LootDrop(known.stack(), both, weighted, Optional.empty(), known.pool(), known.certain()));
    }

    private static void accumulate(List<DropEntry> entries, int drops, double[] perEntry) {
        int size = entries.size();
        // Past these limits the exact walk could grow too large, and the estimate is used instead.
        if (size > MAX_ENTRIES || drops > MAX_AMOUNT) {
            approximate(entries, drops, perEntry);
            return;
        }

        // How often each entry may still be picked, four bits per entry.
        long full = 0;
        for (int i = 0; i < size; i++) {
            // Clamping to 1..15 keeps each count inside its four bits, and 15 entries use 60 of
            // the long's 64 bits. An entry that reports zero picks still gets one.
            full |= (long) Math.clamp(entries.get(i).getMaxSelectableTimes(), 1, MAX_PICKS) << (i * 4);
        }

        Map<State, Double> frontier = new HashMap<>();
        frontier.put(new State(drops, full), 1.0);
        // Every step lowers the remaining budget, so the walk always ends.
        while (!frontier.isEmpty()) {
            Map<State, Double> next = new HashMap<>();
            for (var step : frontier.entrySet()) {
                State state = step.getKey();
                double reached = step.getValue();

                // Entries are tried in order, each only if the ones before it were not picked.
                // Entries with no picks left or too big for what is left are skipped.
                double missed = 1;
                boolean any = false;
                for (int i = 0; i < size; i++) {
                    DropEntry entry = entries.get(i);
                    int need = Math.max(1, entry.getQuantity());
                    int allowed = picks(state.picks(), i);
                    if (allowed == 0 || need > state.remaining()) {
                        continue;
                    }
                    any = true;

                    double chance = Math.clamp(entry.getPercentage() / 100.0, 0, 1);
                    // For example, two entries at 50% give 0.5 and 0.25, and 0.25 is left as
                    // missed.
                    double here = missed * chance;
                    missed -= here;
                    if (here <= 0) {
                        continue;
                    }
                    // Only the first pick of an entry counts towards its chance.
                    if (allowed == picks(full, i)) {
                        perEntry[i] += reached * here;
                    }
                    // The entry's count is above zero here, so subtracting one in its four bits
                    // never borrows from the next entry.
                    advance(next, new State(state.remaining() - need, state.picks() - (1L << (i * 4))), reached * here, entries);
                }

                // Nothing picked in this roll uses up one drop; if nothing fits the path ends.
                if (any && missed > 0) {
                    advance(next, new State(state.remaining() - 1, state.picks()), reached * missed, entries);
                }
            }
            frontier = next;
        }
    }

    private static void advance(Map<State, Double> next, State state, double reached, List<DropEntry> entries) {
        // A path with no budget left, or with zero weight, ends here.
        if (state.remaining() <= 0 || reached <= 0) {
            return;
        }
        // Keep the state only if some entry can still be picked from it.
        for (int i = 0; i < entries.size(); i++) {
            if (picks(state.picks(), i) > 0 && Math.max(1, entries.get(i).getQuantity()) <= state.remaining()) {
                next.merge(state, reached, Double::sum);
                return;
            }
        }
    }

    private static void approximate(List<DropEntry> entries, int drops, double[] perEntry) {
        // The warning is logged only for the first table that is too big.
        if (!warnedTooBig) {
            warnedTooBig = true;
            JeiStuff.LOGGER.warn("JEIStuff a pokemon drop table has {} entries over a budget of {}, its odds are estimated", entries.size(), drops);
        }
        double missed = 1;
        for (int i = 0; i < entries.size(); i++) {
            double chance = Math.clamp(entries.get(i).getPercentage() / 100.0, 0, 1);
            double here = missed * chance;
            missed -= here;
            // Every drop is rolled with the chance from the first roll, and pick limits are
            // ignored. For example, 0.25 over two drops gives 1 - 0.75² = 0.4375.
            perEntry[i] += 1 - Math.pow(1 - here, drops);
        }
    }

    private static int picks(long packed, int entry) {
        return (int) ((packed >>> (entry * 4)) & 0xF);
    }

    private record State(int remaining, long picks) {
    }
}
