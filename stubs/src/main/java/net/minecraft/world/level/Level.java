// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.saveddata.maps.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.ticks.LevelTickAccess;

// An empty world; the mod's probe level gives these members a meaning.
public abstract class Level implements BlockAndTintGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")), ResourceLocation.withDefaultNamespace("overworld"));

    private final WritableLevelData levelData;
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final Holder<DimensionType> dimensionType;
    private final Supplier<ProfilerFiller> profiler;

    /**
     * Ignores isClientSide, isDebug, the biome zoom seed and the neighbor-update limit, all of
     * which Minecraft's Level uses.
     */
    protected Level(WritableLevelData levelData, ResourceKey<Level> dimension, RegistryAccess registryAccess, Holder<DimensionType> dimensionType,
                    Supplier<ProfilerFiller> profiler, boolean isClientSide, boolean isDebug, long biomeZoomSeed, int maxChainedNeighborUpdates) {
        this.levelData = levelData;
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.dimensionType = dimensionType;
        this.profiler = profiler;
    }

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        this(new WritableLevelData() {}, dimension, registryAccess, Holder.direct(new DimensionType()), () -> ProfilerFiller.EMPTY, false, false, 0, 0);
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public LevelData getLevelData() {
        return levelData;
    }

    public Holder<DimensionType> dimensionTypeRegistration() {
        return dimensionType;
    }

    public Supplier<ProfilerFiller> getProfilerSupplier() {
        return profiler;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public abstract RecipeManager getRecipeManager();

    public MinecraftServer getServer() {
        return null;
    }

    /**
     * Air at every position; Minecraft reads the loaded chunk and gives void air outside the build
     * height.
     */
    public BlockState getBlockState(BlockPos pos) {
        return Blocks.AIR.defaultBlockState();
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3, 512);
    }

    /**
     * Places nothing and returns false; Minecraft's setBlock changes the chunk and returns true
     * when it does.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        return false;
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity, int recursionLeft) {
        return false;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return false;
    }

    /**
     * False for every position, where Minecraft checks whether the chunk is loaded.
     */
    public boolean isLoaded(BlockPos pos) {
        return false;
    }

    /**
     * Always null, where Minecraft looks up the block entity in the chunk.
     */
    public BlockEntity getBlockEntity(BlockPos pos) {
        return null;
    }

    public void neighborShapeChanged(Direction direction, BlockState queried, BlockPos pos, BlockPos offsetPos, int flags, int recursionLevel) {}

    public void levelEvent(Player player, int type, BlockPos pos, int data) {}

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public void playSeededSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch, long seed) {}

    public void playSeededSound(Player player, Entity entity, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch, long seed) {}

    public void addParticle(ParticleOptions particleOptions, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}

    public void gameEvent(Holder<GameEvent> gameEvent, Vec3 position, GameEvent.Context context) {}

    public void setMapData(MapId mapId, MapItemSavedData mapData) {}

    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {}

    public void setDayTimeFraction(float dayTimeFraction) {}

    public void setDayTimePerTick(float dayTimePerTick) {}

    public LevelTickAccess<Block> getBlockTicks() {
        return null;
    }

    public LevelTickAccess<Fluid> getFluidTicks() {
        return null;
    }

    public String gatherChunkSourceStats() {
        return null;
    }

    public Entity getEntity(int id) {
        return null;
    }

    public MapItemSavedData getMapData(MapId mapId) {
        return null;
    }

    /**
     * Null here, while Minecraft's Level declares this abstract, as it does enabledFeatures and
     * the tick getters.
     */
    public List<? extends Player> players() {
        return null;
    }

    public float getDayTimeFraction() {
        return 0;
    }

    public float getDayTimePerTick() {
        return 0;
    }

    public float getShade(Direction direction, boolean shade) {
        return 0;
    }

    public FeatureFlagSet enabledFeatures() {
        return null;
    }

    public TickRateManager tickRateManager() {
        return null;
    }

    public MapId getFreeMapId() {
        return null;
    }

    public Scoreboard getScoreboard() {
        return null;
    }

    protected LevelEntityGetter<Entity> getEntities() {
        return null;
    }

    public PotionBrewing potionBrewing() {
        return null;
    }

    public ChunkSource getChunkSource() {
        return null;
    }

    public Holder<Biome> getUncachedNoiseBiome(int x, int y, int z) {
        return null;
    }
}
