package com.norlebex.roadbuilder.road;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Material resolver used while building. Encapsulates the palette priority chain
 * {@code user weighted palette → biome palette → default} and caches the biome result
 * per cell (4×4 area) since neighbouring columns share the same biome.
 */
final class RoadPainter {
    private final Level level;
    private final RoadConfig config;
    /** Biome style from the terrain settings; {@code OFF} keeps the user rules. */
    private final BiomeStyle style;
    /**
     * Never cleared, so it grows with each distinct cell this painter touches.
     */
    private final Map<Long, RoadPalettes> cache = new HashMap<>();

    RoadPainter(Level level, RoadConfig config) {
        this.level = level;
        this.config = config;
        this.style = config.terrain().biomeStyle();
    }

    /**
     * Biome palette cached per cell (4x4 blocks). {@link BiomeStyle#OFF} is treated as
     * {@code PAVED} here so that partial palettes (tunnel lining) can still be completed by biome.
     */
    private RoadPalettes biome(BlockPos pos) {
        // Dropping y and shifting x and z right by 2 makes every column in one 4x4 area share a
        // key. Arithmetic shift keeps negative cells intact: x = -1..-4 all give -1.
        long key = BlockPos.asLong(pos.getX() >> 2, 0, pos.getZ() >> 2);
        RoadPalettes palettes = cache.get(key);
        if (palettes == null) {
            // OFF is mapped only for this lookup, so lining() can still fall back to a biome
            // palette when the user chose no style.
            BiomeStyle effective = style == BiomeStyle.OFF ? BiomeStyle.PAVED : style;
            // The biome is sampled at the first position that reaches the cell, and the rest of
            // the cell reuses it.
            palettes = BiomeRoadPresets.forBiome(level.getBiome(pos), effective);
            cache.put(key, palettes);
        }
        return palettes;
    }

    /** Biome material only when a style is set (otherwise we keep the user rules). */
    private boolean auto() {
        return style != BiomeStyle.OFF;
    }

    private BlockState pick(List<WeightedBlock> palette, BlockPos pos) {
        return config.pickWeighted(palette, pos);
    }

    /** Surface material: border then surface palette, otherwise user rules. */
    BlockState surface(BlockPos pos, boolean border) {
        if (!auto()) return config.stateFor(pos, border);
        RoadPalettes p = biome(pos);
        return pick(border && !p.border().isEmpty() ? p.border() : p.surface(), pos);
    }

    /** Pillar material: user palette, otherwise biome when a style is set, otherwise the config default. */
    BlockState pillar(BlockPos pos) {
        // A non-empty user palette always wins, even when a biome style is set.
        if (!config.pillar().isEmpty() || !auto()) return config.stateForPillar(pos);
        return pick(biome(pos).pillar(), pos);
    }

    BlockState cable(BlockPos pos) {
        if (!config.cable().isEmpty() || !auto()) return config.stateForCable(pos);
        return pick(biome(pos).cable(), pos);
    }

    BlockState hanger(BlockPos pos) {
        if (!config.hanger().isEmpty() || !auto()) return config.stateForHanger(pos);
        return pick(biome(pos).hanger(), pos);
    }

    /** Tunnel lining: user palette, otherwise biome, otherwise default stone bricks. */
    BlockState lining(BlockPos pos) {
        // Unlike the other materials, this does not check auto(): the biome lining applies even
        // when the style is OFF.
        if (!config.tunnel().isEmpty()) return pick(config.tunnel(), pos);
        List<WeightedBlock> biomeLining = biome(pos).tunnel();
        return biomeLining.isEmpty() ? Blocks.STONE_BRICKS.defaultBlockState() : pick(biomeLining, pos);
    }
}
