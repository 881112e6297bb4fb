package cy.jdkdigital.jeistuff.fluid;

import cy.jdkdigital.jeistuff.JeiStuff;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.WritableLevelData;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.ticks.BlackholeTickAccess;
import net.minecraft.world.ticks.LevelTickAccess;

import org.jetbrains.annotations.Nullable;

/**
 * A level that serves block states from an overlay and nothing else. It records
 * which positions were read and the last block state written, ignores other
 * changes, has no chunks or entities, and defers registries, features, recipes,
 * scoreboard and biomes to the real level.
 */
public final class ProbeLevel extends Level {
    /**
     * Source for the features, server, tick rate, scoreboard, recipes, brewing, registries and
     * biomes this level hands on.
     */
    private final ServerLevel real;
    /**
     * Keyed by immutable positions, so a lookup with any position of equal coordinates finds the
     * placed state.
     */
    private final Map<BlockPos, BlockState> overlay = new HashMap<>();
    /**
     * Filled by getBlockState and by getFluidState through it, and emptied only by reset, so it
     * holds every position read since the last reset.
     */
    private final Set<BlockPos> read = new HashSet<>();

    /**
     * Replaced on each setBlock, so after several writes only the last one is kept; null until the
     * first write after a reset.
     */
    @Nullable
    private BlockState written;

    private ProbeLevel(ServerLevel real, WritableLevelData data, Holder<DimensionType> dimensionType, Supplier<ProfilerFiller> profiler) {
        // Built on the real level's data, dimension key, registries, dimension type and profiler.
        super(data, real.dimension(), real.registryAccess(), dimensionType, profiler, false, false, 0, 0);
        this.real = real;
    }

    @Nullable
    public static ProbeLevel of(ServerLevel real) {
        // Shares the real level's data object. When it is not writable there is no level to build,
        // and null tells the caller nothing can be probed.
        if (!(real.getLevelData() instanceof WritableLevelData data)) {
            return null;
        }
        // Building a level may fail in ways that cannot be foreseen, so any Throwable becomes a
        // logged warning and null rather than an error.
        try {
            return new ProbeLevel(real, data, real.dimensionTypeRegistration(), real.getProfilerSupplier());
        } catch (Throwable t) {
            JeiStuff.LOGGER.warn("JEIStuff cannot stand up a level to read fluid interactions with ({}: {})", t.getClass().getSimpleName(), t.getMessage());
            JeiStuff.LOGGER.debug("JEIStuff probe level would not build", t);
            return null;
        }
    }

    public void place(BlockPos pos, BlockState state) {
        // Copied to an immutable position so a mutable one changed later by the caller cannot
        // shift the key.
        overlay.put(pos.immutable(), state);
    }

    /**
     * Must run before each probe; without it, reads, placed blocks and the written state of the
     * previous probe would leak into the next.
     */
    public void reset() {
        overlay.clear();
        read.clear();
        written = null;
    }

    public boolean wasRead(BlockPos pos) {
        return read.contains(pos);
    }

    /**
     * What an interaction asked the level to become, when it asked at all.
     */
    @Nullable
    public BlockState written() {
        return written;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Recorded before the lookup, so even a position never placed counts as read. For example,
        // with only the source, its east neighbour and the block below placed, a read two blocks
        // up returns air and is still noted.
        read.add(pos.immutable());
        return overlay.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        // Goes through getBlockState so a predicate that only looks at the fluid below still marks
        // that position as read.
        return getBlockState(pos).getFluidState();
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        // Position and flags are ignored and true is always returned. An interaction writing twice
        // leaves only its second state here.
        written = state;
        return true;
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        // Nothing is destroyed or recorded, so an interaction that only destroys leaves written
        // null.
        return false;
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return false;
    }

    @Override
    public boolean isLoaded(BlockPos pos) {
        // Every position counts as loaded, so code that checks before reading goes on to call
        // getBlockState.
        return true;
    }

    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return null;
    }

    @Override
    public void neighborShapeChanged(Direction direction, BlockState queried, BlockPos pos, BlockPos offsetPos, int flags, int recursionLevel) {}

    @Override
    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {}

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    @Override
    public void playSeededSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch, long seed) {}

    @Override
    public void playSeededSound(@Nullable Player player, Entity entity, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch, long seed) {}

    @Override
    public void addParticle(ParticleOptions particleOptions, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}

    @Override
    public void gameEvent(Holder<GameEvent> gameEvent, Vec3 position, GameEvent.Context context) {}

    @Override
    public LevelTickAccess<Block> getBlockTicks() {
        // Scheduled block ticks are dropped.
        return BlackholeTickAccess.emptyLevelList();
    }

    @Override
    public LevelTickAccess<Fluid> getFluidTicks() {
        return BlackholeTickAccess.emptyLevelList();
    }

    @Override
    public FeatureFlagSet enabledFeatures() {
        return real.enabledFeatures();
    }

    @Nullable
    @Override
    public MinecraftServer getServer() {
        return real.getServer();
    }

    @Override
    public String gatherChunkSourceStats() {
        return "";
    }

    @Nullable
    @Override
    public Entity getEntity(int id) {
        return null;
    }

    @Override
    public TickRateManager tickRateManager() {
        return real.tickRateManager();
    }

    @Nullable
    @Override
    public MapItemSavedData getMapData(MapId mapId) {
        return null;
    }

    @Override
    public void setMapData(MapId mapId, MapItemSavedData mapData) {}

    @Override
    public MapId getFreeMapId() {
        return new MapId(0);
    }

    @Override
    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {}

    @Override
    public Scoreboard getScoreboard() {
        return real.getScoreboard();
    }

    @Override
    public RecipeManager getRecipeManager() {
        return real.getRecipeManager();
    }

    @Override
    protected LevelEntityGetter<Entity> getEntities() {
        // Entity lookups fail outright; there are no entities to serve.
        throw new UnsupportedOperationException();
    }

    @Override
    public PotionBrewing potionBrewing() {
        return real.potionBrewing();
    }

    @Override
    public void setDayTimeFraction(float dayTimeFraction) {}

    @Override
    public float getDayTimeFraction() {
        return 0;
    }

    @Override
    public float getDayTimePerTick() {
        return 0;
    }

    @Override
    public void setDayTimePerTick(float dayTimePerTick) {}

    @Override
    public ChunkSource getChunkSource() {
        throw new UnsupportedOperationException("JEIStuff probe level has no chunks");
    }

    @Override
    public List<? extends Player> players() {
        return List.of();
    }

    /**
     * Biome queries at the same coordinates go to the real level.
     */
    @Override
    public Holder<Biome> getUncachedNoiseBiome(int x, int y, int z) {
        return real.getUncachedNoiseBiome(x, y, z);
    }

    @Override
    public RegistryAccess registryAccess() {
        return real.registryAccess();
    }

    @Override
    public float getShade(Direction direction, boolean shade) {
        // A constant, direction-independent shade.
        return 1;
    }
}
