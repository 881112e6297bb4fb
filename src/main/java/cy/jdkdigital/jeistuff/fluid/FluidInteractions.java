package cy.jdkdigital.jeistuff.fluid;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.mixin.FluidInteractionAccessor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.fluids.FluidInteractionRegistry;
import net.neoforged.neoforge.fluids.FluidType;

import org.jetbrains.annotations.Nullable;

/**
 * Works out which blocks the registered fluid interactions turn into.
 * <p>
 * A fluid interaction is not data. It is a predicate on neighbouring blocks and
 * an interact callback, both of which may read the world and either of which may
 * throw. Neither can be enumerated, so this probes them: it places candidate
 * blocks around a fluid in a {@link ProbeLevel}, asks whether the predicate
 * passes, and records what the interaction writes. Nothing is placed in the real
 * level.
 */
public final class FluidInteractions {
    /**
     * These fixed positions are what wasRead is checked against. The predicate gets SOURCE and
     * NEIGHBOUR, and BELOW counts only when the predicate reaches under the source on its own.
     */
    private static final BlockPos SOURCE = BlockPos.ZERO.above(64);
    private static final BlockPos NEIGHBOUR = SOURCE.east();
    private static final BlockPos BELOW = SOURCE.below();

    private static final BlockState AIR = Blocks.AIR.defaultBlockState();

    private FluidInteractions() {}

    /** A reaction and what it turns into. */
    public record Interaction(BlockState source, BlockState neighbour, @Nullable BlockState below, BlockState result, boolean sourceAnyLevel, boolean neighbourAnyLevel) {}

    /**
     * Reads every registered fluid interaction by probing it. Interactions that
     * cannot be worked out are logged and left out.
     */
    public static List<Interaction> all(ServerLevel level) {
        // A level that cannot be probed gives an empty list, never null.
        ProbeLevel probe = ProbeLevel.of(level);
        if (probe == null) {
            JeiStuff.LOGGER.warn("JEIStuff cannot probe fluid interactions, this level has no writable data");
            return List.of();
        }
        long started = System.currentTimeMillis();

        // Insertion order is kept, and equal records from different fluid types or passes are
        // stored once.
        Set<Interaction> found = new LinkedHashSet<>();
        Set<ResourceLocation> unreadableOn = new LinkedHashSet<>();
        int unreadable = 0;
        for (Map.Entry<FluidType, List<FluidInteractionRegistry.InteractionInformation>> entry : FluidInteractionAccessor.jeistuff$interactions().entrySet()) {
            // A fluid type with no registered source fluid is skipped silently and is not counted
            // as unreadable.
            Fluid fluid = sourceFluidOf(entry.getKey());
            if (fluid == null) {
                continue;
            }

            for (FluidInteractionRegistry.InteractionInformation information : entry.getValue()) {
                List<Interaction> probed;
                try {
                    probed = probeEveryLevel(probe, information, fluid);
                } catch (Throwable t) {
                    JeiStuff.LOGGER.warn("JEIStuff cannot read a fluid interaction on {}, it will be missing ({}: {})", BuiltInRegistries.FLUID.getKey(fluid), t.getClass().getSimpleName(), t.getMessage());
                    JeiStuff.LOGGER.debug("JEIStuff fluid interaction on {} threw", BuiltInRegistries.FLUID.getKey(fluid), t);
                    unreadableOn.add(BuiltInRegistries.FLUID.getKey(fluid));
                    unreadable++;
                    continue;
                }
                // An interaction that is probed without throwing but yields nothing still counts
                // as unreadable. An empty list adds nothing below.
                if (probed.isEmpty()) {
                    unreadableOn.add(BuiltInRegistries.FLUID.getKey(fluid));
                    unreadable++;
                }
                found.addAll(collapse(probed));
            }
        }

        // Mirrors are dropped before the list is frozen, so the logged count is the number shown.
        List<Interaction> interactions = List.copyOf(mirrored(found));
        JeiStuff.LOGGER.info("JEIStuff read {} fluid interactions in {}ms", interactions.size(), System.currentTimeMillis() - started);
        if (unreadable > 0) {
            JeiStuff.LOGGER.info("JEIStuff {} fluid interactions could not be worked out and are not shown, on {}", unreadable, unreadableOn);
        }
        return interactions;
    }

    /**
     * Probes one interaction with the fluid as a source and, when it flows, as a
     * flowing fluid.
     */
    private static List<Interaction> probeEveryLevel(ProbeLevel probe, FluidInteractionRegistry.InteractionInformation information, Fluid fluid) {
        List<Interaction> probed = new ArrayList<>(4);
        for (FluidState state : states(fluid)) {
            BlockState sourceBlock = state.createLegacyBlock();
            // The block below is swept only when air beside the source leaves the predicate
            // reading BELOW and not NEIGHBOUR. Otherwise below stays null, meaning air.
            BlockState below = requiresBelow(probe, information, state, sourceBlock) ? sweepBelow(probe, information, state, sourceBlock) : null;

            BlockState found = sweepNeighbour(probe, information, state, sourceBlock, below);
            // The fallback runs only when neither the plain sweep nor the below sweep found
            // anything.
            if (found == null && below == null) {
                // No neighbour reacts on its own. Find a neighbour that makes the
                // predicate look below the source, then a block below that lets it react.
                BlockState reaching = neighbourReachingBelow(probe, information, state, sourceBlock);
                if (reaching != null) {
                    below = sweepBelowBeside(probe, information, state, sourceBlock, reaching);
                    if (below != null) {
                        found = sweepNeighbour(probe, information, state, sourceBlock, below);
                    }
                }
            }
            if (found == null) {
                continue;
            }

            // The sweeps only try fluid sources and fluid-free blocks. Each neighbour form,
            // including the flowing one, must pass again before it is recorded.
            for (BlockState neighbour : neighbourLevels(found)) {
                if (!test(probe, information, state, sourceBlock, below, neighbour)) {
                    continue;
                }
                BlockState result = result(probe, information, state, sourceBlock, neighbour, below);
                if (result != null) {
                    // Both any-level flags start false, and only collapse sets them.
                    probed.add(new Interaction(sourceBlock, neighbour, below, result, false, false));
                }
            }
        }
        return probed;
    }

    /**
     * The neighbour and, when it is a flowing fluid, also its flowing form.
     */
    private static List<BlockState> neighbourLevels(BlockState neighbour) {
        FluidState fluid = neighbour.getFluidState();
        // True only for a non-empty fluid whose type is a FlowingFluid, which puts flowing in
        // scope.
        if (!(fluid.isEmpty() || !(fluid.getType() instanceof FlowingFluid flowing))) {
            FluidState state = flowingForm(flowing);
            if (state == null) {
                return List.of(neighbour);
            }
            BlockState running = state.createLegacyBlock();
            // A neighbour that is already the flowing form is not listed twice.
            return running.equals(neighbour) ? List.of(neighbour) : List.of(neighbour, running);
        }
        return List.of(neighbour);
    }

    /**
     * Merges interactions with the same result and block below into one when every
     * combination of their sources and neighbours reacts, marking which side reacts
     * at any level.
     */
    private static List<Interaction> collapse(List<Interaction> probed) {
        Map<String, List<Interaction>> byOutcome = new LinkedHashMap<>();
        for (Interaction interaction : probed) {
            // Entries are grouped by the string form of result and below, so a null below groups
            // as "null".
            byOutcome.computeIfAbsent(interaction.result() + "|" + interaction.below(), key -> new ArrayList<>()).add(interaction);
        }

        List<Interaction> collapsed = new ArrayList<>(byOutcome.size());
        for (List<Interaction> group : byOutcome.values()) {
            Set<BlockState> sources = new LinkedHashSet<>();
            Set<BlockState> neighbours = new LinkedHashSet<>();
            for (Interaction interaction : group) {
                sources.add(interaction.source());
                neighbours.add(interaction.neighbour());
            }
            // Example: two sources and one neighbour give 2 entries and 2×1=2, so they merge with
            // sourceAnyLevel true. Three entries over 2×2=4 pairings stay separate.
            if (group.size() != sources.size() * neighbours.size()) {
                // Not every combination reacts, so each one is kept.
                collapsed.addAll(group);
                continue;
            }

            Interaction first = group.getFirst();
            // Every entry in the group shares its below and result, so the first one's values
            // stand for all.
            collapsed.add(new Interaction(pick(sources), pick(neighbours), first.below(), first.result(), sources.size() > 1, neighbours.size() > 1));
        }
        return collapsed;
    }

    /**
     * This prefers a fluid source state and otherwise returns the first in insertion order. The
     * set is never empty, because each group holds at least one entry.
     */
    private static BlockState pick(Set<BlockState> states) {
        for (BlockState state : states) {
            if (state.getFluidState().isSource()) {
                return state;
            }
        }
        return states.iterator().next();
    }

    /**
     * Drops interactions that are the same pair of blocks seen from the other side,
     * with the same block below and the same result.
     */
    private static List<Interaction> mirrored(Set<Interaction> found) {
        List<Interaction> kept = new ArrayList<>(found.size());
        Set<String> seen = new HashSet<>();
        for (Interaction interaction : found) {
            String first = interaction.source().toString();
            String second = interaction.neighbour().toString();
            // This orders the pair so source/neighbour and neighbour/source give the same key.
            String pair = first.compareTo(second) <= 0 ? first + "|" + second : second + "|" + first;
            // The key ignores the any-level flags, so the first of two mirrored entries in found
            // order is kept.
            if (seen.add(pair + "|" + interaction.below() + "|" + interaction.result())) {
                kept.add(interaction);
            }
        }
        return kept;
    }

    /**
     * The source fluid state and, when the fluid runs, its flowing form.
     */
    private static List<FluidState> states(Fluid fluid) {
        FluidState source = fluid.defaultFluidState();
        if (!(fluid instanceof FlowingFluid flowing)) {
            return List.of(source);
        }
        FluidState running = flowingForm(flowing);
        // A fluid with no flowing form, or one equal to its source, is probed as a source only.
        return running == null || running.equals(source) ? List.of(source) : List.of(source, running);
    }

    @Nullable
    private static FluidState flowingForm(FlowingFluid flowing) {
        Fluid running = flowing.getFlowing();
        if (running == null) {
            return null;
        }
        FluidState state = running.defaultFluidState();
        // Only LEVEL 7 of the flowing form is probed. Other levels are never tried.
        return state.hasProperty(FlowingFluid.LEVEL) ? state.setValue(FlowingFluid.LEVEL, 7) : state;
    }

    @Nullable
    private static Fluid sourceFluidOf(FluidType type) {
        for (Fluid fluid : BuiltInRegistries.FLUID) {
            // This compares the FluidType by identity and returns the first source fluid in
            // registry order.
            if (fluid.getFluidType() == type && fluid.isSource(fluid.defaultFluidState())) {
                return fluid;
            }
        }
        return null;
    }

    /**
     * Whether the predicate, with air beside the source, reads the block below but
     * not the neighbour.
     */
    private static boolean requiresBelow(ProbeLevel probe, FluidInteractionRegistry.InteractionInformation information, FluidState state, BlockState sourceBlock) {
        // The result of the test is ignored, and only the reads it made matter. This relies on
        // test clearing the read set first.
        test(probe, information, state, sourceBlock, null, AIR);
        return probe.wasRead(BELOW) && !probe.wasRead(NEIGHBOUR);
    }

    /**
     * The first block below the source that makes the predicate pass with air
     * beside it, or that makes it read the neighbour.
     */
    @Nullable
    private static BlockState sweepBelow(ProbeLevel probe, FluidInteractionRegistry.InteractionInformation information, FluidState state, BlockState sourceBlock) {
        for (Block block : BuiltInRegistries.BLOCK) {
            BlockState candidate = block.defaultBlockState();
            // test runs before wasRead, so the read check reflects this candidate alone. Only
            // default block states are tried.
            if (test(probe, information, state, sourceBlock, candidate, AIR) || probe.wasRead(NEIGHBOUR)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * A neighbour, fluid sources first and then blocks holding no fluid, that makes
     * the predicate read the block below the source.
     */
    @Nullable
    private static BlockState neighbourReachingBelow(ProbeLevel probe, FluidInteractionRegistry.InteractionInformation information, FluidState state, BlockState sourceBlock) {
        for (Fluid fluid : BuiltInRegistries.FLUID) {
            if (!fluid.isSource(fluid.defaultFluidState())) {
                continue;
            }
            BlockState candidate = fluid.defaultFluidState().createLegacyBlock();
            // A null below places air under the source.
            test(probe, information, state, sourceBlock, null, candidate);
            if (probe.wasRead(BELOW)) {
                return candidate;
            }
        }
        // Blocks holding a fluid are skipped here, so fluid blocks are tried only as sources in
        // the loop above.
        for (Block block : BuiltInRegistries.BLOCK) {
            BlockState candidate = block.defaultBlockState();
            if (!candidate.getFluidState().isEmpty()) {
                continue;
            }
            test(probe, information, state, sourceBlock, null, candidate);
            if (probe.wasRead(BELOW)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * The first block below the source that makes the predicate pass with the
     * given neighbour.
     */
    @Nullable
    private static BlockState sweepBelowBeside(ProbeLevel probe, FluidInteractionRegistry.InteractionInformation information, FluidState state, BlockState sourceBlock, BlockState neighbour) {
        // Candidates are default states in registry order, and the first that passes wins.
        for (Block block : BuiltInRegistries.BLOCK) {
            BlockState candidate = block.defaultBlockState();
            if (test(probe, information, state, sourceBlock, candidate, neighbour)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * The first neighbour that makes the predicate pass: fluid sources first, then
     * blocks holding no fluid.
     */
    @Nullable
    private static BlockState sweepNeighbour(ProbeLevel probe, FluidInteractionRegistry.InteractionInformation information, FluidState state, BlockState sourceBlock, @Nullable BlockState below) {
        // Fluid sources are tried first, so a reacting fluid neighbour wins over any reacting
        // block.
        for (Fluid fluid : BuiltInRegistries.FLUID) {
            if (!fluid.isSource(fluid.defaultFluidState())) {
                continue;
            }
            BlockState candidate = fluid.defaultFluidState().createLegacyBlock();
            if (test(probe, information, state, sourceBlock, below, candidate)) {
                return candidate;
            }
        }

        for (Block block : BuiltInRegistries.BLOCK) {
            BlockState candidate = block.defaultBlockState();
            // The fluid check runs first, so test is never called for blocks holding a fluid.
            if (candidate.getFluidState().isEmpty() && test(probe, information, state, sourceBlock, below, candidate)) {
                return candidate;
            }
        }
        return null;
    }

    private static boolean test(ProbeLevel probe, FluidInteractionRegistry.InteractionInformation information, FluidState state, BlockState sourceBlock, @Nullable BlockState below, BlockState neighbour) {
        // Reads and writes from the previous call are cleared. All three positions are always set,
        // with air for a missing below.
        probe.reset();
        probe.place(SOURCE, sourceBlock);
        probe.place(NEIGHBOUR, neighbour);
        probe.place(BELOW, below == null ? AIR : below);
        try {
            // The predicate receives the fluid state it is given, not one read back from the
            // probe.
            return information.predicate().test(probe, SOURCE, NEIGHBOUR, state);
        } catch (Throwable t) {
            // A predicate that throws for a candidate is taken as not matching it.
            return false;
        }
    }

    /**
     * What the interaction writes when run, or null when it throws or writes
     * nothing or air.
     */
    @Nullable
    private static BlockState result(ProbeLevel probe, FluidInteractionRegistry.InteractionInformation information, FluidState state, BlockState sourceBlock, BlockState neighbour, @Nullable BlockState below) {
        // This uses the same layout as test, so the write matches the placement that passed.
        probe.reset();
        probe.place(SOURCE, sourceBlock);
        probe.place(NEIGHBOUR, neighbour);
        probe.place(BELOW, below == null ? AIR : below);
        try {
            information.interaction().interact(probe, SOURCE, NEIGHBOUR, state);
        } catch (Throwable t) {
            JeiStuff.LOGGER.debug("JEIStuff fluid interaction threw while being read", t);
            return null;
        }
        // Only the last setBlock call is kept, whatever position it targeted. Writing air counts
        // as no result.
        BlockState written = probe.written();
        return written == null || written.isAir() ? null : written;
    }
}
