// Stand-in for Minecraft 1.21.1's Level.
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
import net.minecraft.world.ticks.*;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements BlockAndTintGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")), ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    private final WritableLevelData levelData;
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final Holder<DimensionType> dimensionType;
    private final Supplier<ProfilerFiller> profiler;

    protected Level(WritableLevelData levelData, ResourceKey<Level> dimension, RegistryAccess registryAccess, Holder<DimensionType> dimensionType,
                    Supplier<ProfilerFiller> profiler, boolean isClientSide, boolean isDebug, long biomeZoomSeed, int maxChainedNeighborUpdates) {
        this.levelData = levelData;
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.dimensionType = dimensionType;
        this.profiler = profiler;
        this.isClientSide = isClientSide;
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

    @Nullable
    public MinecraftServer getServer() {
        return null;
    }

    public BlockState getBlockState(BlockPos pos) {
        return Blocks.AIR.defaultBlockState();
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    // No chunks to write into.
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        return false;
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        return false;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return false;
    }

    public boolean isLoaded(BlockPos pos) {
        return false;
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return null;
    }

    public void neighborShapeChanged(Direction direction, BlockState queried, BlockPos pos, BlockPos offsetPos, int flags, int recursionLevel) {}

    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {}

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public void playSeededSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch, long seed) {}

    public void playSeededSound(@Nullable Player player, Entity entity, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch, long seed) {}

    public void addParticle(ParticleOptions particleOptions, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}

    public void gameEvent(Holder<GameEvent> gameEvent, Vec3 position, GameEvent.Context context) {}

    public LevelTickAccess<Block> getBlockTicks() {
        return BlackholeTickAccess.emptyLevelList();
    }

    public LevelTickAccess<Fluid> getFluidTicks() {
        return BlackholeTickAccess.emptyLevelList();
    }

    public String gatherChunkSourceStats() {
        return "";
    }

    @Nullable
    public Entity getEntity(int id) {
        return null;
    }

    @Nullable
    public MapItemSavedData getMapData(MapId mapId) {
        return null;
    }

    public void setMapData(MapId mapId, MapItemSavedData mapData) {}

    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {}

    public List<? extends Player> players() {
        return List.of();
    }

    public void setDayTimeFraction(float dayTimeFraction) {}

    public float getDayTimeFraction() {
        return 0;
    }

    public float getDayTimePerTick() {
        return 0;
    }

    public void setDayTimePerTick(float dayTimePerTick) {}

    public float getShade(Direction direction, boolean shade) {
        return 1;
    }

    // What the stand-in world has none of.
    public FeatureFlagSet enabledFeatures() {
        throw new UnsupportedOperationException();
    }

    public TickRateManager tickRateManager() {
        throw new UnsupportedOperationException();
    }

    public MapId getFreeMapId() {
        throw new UnsupportedOperationException();
    }

    public Scoreboard getScoreboard() {
        throw new UnsupportedOperationException();
    }

    protected LevelEntityGetter<Entity> getEntities() {
        throw new UnsupportedOperationException();
    }

    public PotionBrewing potionBrewing() {
        throw new UnsupportedOperationException();
    }

    public ChunkSource getChunkSource() {
        throw new UnsupportedOperationException();
    }

    public Holder<Biome> getUncachedNoiseBiome(int x, int y, int z) {
        throw new UnsupportedOperationException();
    }
}
