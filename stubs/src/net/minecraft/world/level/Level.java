// Stand-in for net.minecraft.world.level.Level (not the real game/loader): blocks in a map, a biome source and game time.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class Level {
    public final boolean isClientSide;
    private final Storage storage;

    private static final class Storage {
        final Map<Long, BlockState> blocks = new HashMap<>();
        Function<BlockPos, Holder<Biome>> biomes = pos -> Biome.holder(Biomes.PLAINS);
        long gameTime;
    }

    /** Stand-in constructor: {@code shareWith} null makes new storage, otherwise blocks, biomes and time are shared with it. */
    protected Level(boolean isClientSide, Level shareWith) {
        this.isClientSide = isClientSide;
        this.storage = shareWith == null ? new Storage() : shareWith.storage;
    }

    /** Stand-in: where biomes come from (plains everywhere by default). */
    public void setBiomeSource(Function<BlockPos, Holder<Biome>> source) { storage.biomes = source; }
    /** Stand-in: sets the game time. */
    public void setGameTime(long time) { storage.gameTime = time; }

    public long getGameTime() { return storage.gameTime; }
    public Holder<Biome> getBiome(BlockPos pos) { return storage.biomes.apply(pos); }
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public BlockState getBlockState(BlockPos pos) { return storage.blocks.getOrDefault(pos.asLong(), Blocks.AIR.defaultBlockState()); }
    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return false;
        BlockState old = state.isAir() ? storage.blocks.remove(pos.asLong()) : storage.blocks.put(pos.asLong(), state);
        return old != state && (old != null || !state.isAir());
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }

    /** The y just above the highest matching block of the column (ocean floor kinds skip liquids). */
    public int getHeight(Heightmap.Types type, int x, int z) {
        boolean floor = type == Heightmap.Types.OCEAN_FLOOR || type == Heightmap.Types.OCEAN_FLOOR_WG;
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            BlockState s = storage.blocks.get(BlockPos.asLong(x, y, z));
            if (s != null && (floor ? s.isSolid() : !s.isAir())) return y + 1;
        }
        return getMinBuildHeight();
    }
}
