/*
 * Holds every setting for building one road: block palettes, shape numbers, per-mode bridge
 * settings, height mode, terrain settings, a seed and the placed points. It is saved through CODEC
 * and sent through STREAM_CODEC. Neither the stream reader nor the with* methods clamp; sanitized
 * brings values back into the MIN_/MAX_ bounds and caps the points. Block choice goes through the
 * stateFor* methods, which pick a palette with fallbacks and then a weighted block derived from
 * seed and position. Bridge accessors and setters act on the settings of the currently selected
 * bridge mode.
 */
package com.norlebex.roadbuilder.road;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Immutable — every change goes through with* methods that return a new instance.
 */
public record RoadConfig(
        RoadPalettes palettes,
        boolean borderEnabled,
        BridgeMode bridge,
        int width,
        int yOffset,
        int thickness,
        int smoothing,
        BridgeSettingsByMode bridgeSettings,
        ElevationMode elevation,
        TerrainSettings terrain,
        long seed,
        List<BlockPos> points
) {
    /**
     * Within this record, only sanitized applies this limit, keeping the first 64 points;
     * withAddedPoint and both codecs add no limit.
     */
    public static final int MAX_POINTS = 64;
    public static final int MAX_PALETTE = 16;
    public static final int MIN_WIDTH = 1;
    public static final int MAX_WIDTH = 16;
    public static final int MIN_Y_OFFSET = -16;
    public static final int MAX_Y_OFFSET = 16;
    public static final int MIN_THICKNESS = 1;
    public static final int MAX_THICKNESS = 4;
    public static final int MIN_SMOOTHING = 0;
    public static final int MAX_SMOOTHING = 4;

    /**
     * The bridge bounds below are used by BridgeSettings in both its codec ranges and its
     * sanitized clamps.
     */
    public static final int MIN_PILLAR_SPACING = 4;
    public static final int MAX_PILLAR_SPACING = 128;

    public static final int MIN_ARCH_WIDTH = 1;
    public static final int MAX_ARCH_WIDTH = 126;

    public static final int MIN_ARCH_HEIGHT = 1;
    public static final int MAX_ARCH_HEIGHT = 64;

    public static final int MIN_PILLAR_DEPTH = 0;
    public static final int MAX_PILLAR_DEPTH = 128;

    public static final int MIN_HANGER_SPACING = 2;
    public static final int MAX_HANGER_SPACING = 32;

    public static final int MIN_CABLE_THICKNESS = 1;
    public static final int MAX_CABLE_THICKNESS = 6;

    public static final int MIN_TOWER_WIDTH = 1;
    public static final int MAX_TOWER_WIDTH = 8;

    public static final int MIN_CABLE_CLEARANCE = 1;
    public static final int MAX_CABLE_CLEARANCE = 32;

    public static final RoadConfig DEFAULT = new RoadConfig(
            RoadPalettes.DEFAULT,
            true,
            BridgeMode.NONE,
            5, 0, 1, 1,
            BridgeSettingsByMode.DEFAULT,
            ElevationMode.SMOOTH,
            TerrainSettings.DEFAULT,
            1234L,
            List.of()
    );

    /**
     * Palettes, per-mode bridge settings and terrain are MapCodecs merged into this same object,
     * so their keys sit beside width and seed rather than under a nested field. Width, y_offset,
     * thickness, elevation, seed and points are required. A missing smoothing decodes as
     * MIN_SMOOTHING 0, not the 1 in DEFAULT, and a missing bridge_mode decodes as NONE.
     */
    public static final Codec<RoadConfig> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            RoadPalettes.MAP_CODEC.forGetter(RoadConfig::palettes),
            Codec.BOOL.optionalFieldOf("border_enabled", true).forGetter(RoadConfig::borderEnabled),
            BridgeMode.CODEC.optionalFieldOf("bridge_mode", BridgeMode.NONE).forGetter(RoadConfig::bridge),
            Codec.intRange(MIN_WIDTH, MAX_WIDTH).fieldOf("width").forGetter(RoadConfig::width),
            Codec.intRange(MIN_Y_OFFSET, MAX_Y_OFFSET).fieldOf("y_offset").forGetter(RoadConfig::yOffset),
            Codec.intRange(MIN_THICKNESS, MAX_THICKNESS).fieldOf("thickness").forGetter(RoadConfig::thickness),
            Codec.intRange(MIN_SMOOTHING, MAX_SMOOTHING).optionalFieldOf("smoothing", MIN_SMOOTHING).forGetter(RoadConfig::smoothing),
            BridgeSettingsByMode.MAP_CODEC.forGetter(RoadConfig::bridgeSettings),
            ElevationMode.CODEC.fieldOf("elevation").forGetter(RoadConfig::elevation),
            TerrainSettings.MAP_CODEC.forGetter(RoadConfig::terrain),
            Codec.LONG.fieldOf("seed").forGetter(RoadConfig::seed),
            BlockPos.CODEC.listOf().fieldOf("points").forGetter(RoadConfig::points)
    ).apply(instance, RoadConfig::new));

    public static final StreamCodec<FriendlyByteBuf, RoadConfig> STREAM_CODEC =
            StreamCodec.of(RoadConfig::write, RoadConfig::read);

    /**
     * Field order here must match read exactly. Points go last, as a VarInt count followed by each
     * position.
     */
    private static void write(FriendlyByteBuf buf, RoadConfig cfg) {
        RoadPalettes.write(buf, cfg.palettes);
        buf.writeBoolean(cfg.borderEnabled);
        buf.writeEnum(cfg.bridge);
        buf.writeVarInt(cfg.width);
        buf.writeVarInt(cfg.yOffset);
        buf.writeVarInt(cfg.thickness);
        buf.writeVarInt(cfg.smoothing);
        BridgeSettingsByMode.write(buf, cfg.bridgeSettings);
        buf.writeEnum(cfg.elevation);
        TerrainSettings.write(buf, cfg.terrain);
        buf.writeLong(cfg.seed);
        buf.writeVarInt(cfg.points.size());
        for (BlockPos p : cfg.points) buf.writeBlockPos(p);
    }

    /**
     * Reads in the same order write uses. Values are kept as received with no range check, so only
     * sanitized brings them into bounds.
     */
    private static RoadConfig read(FriendlyByteBuf buf) {
        RoadPalettes palettes = RoadPalettes.read(buf);
        boolean borderEnabled = buf.readBoolean();
        BridgeMode bridge = buf.readEnum(BridgeMode.class);
        int width = buf.readVarInt();
        int yOffset = buf.readVarInt();
        int thickness = buf.readVarInt();
        int smoothing = buf.readVarInt();
        BridgeSettingsByMode bridgeSettings = BridgeSettingsByMode.read(buf);
        ElevationMode elevation = buf.readEnum(ElevationMode.class);
        TerrainSettings terrain = TerrainSettings.read(buf);
        long seed = buf.readLong();
        int n = buf.readVarInt();
        // The count comes from the buffer, so the initial capacity is capped at the readable byte
        // count to avoid a huge allocation from a bad count. A negative count gives capacity 0 and
        // the loop does not run. A count larger than the data makes readBlockPos throw once the
        // bytes run out: n = 1000000 with 24 bytes left allocates capacity 24, reads three
        // positions, then fails.
        List<BlockPos> points = new ArrayList<>(Mth.clamp(n, 0, buf.readableBytes()));
        for (int i = 0; i < n; i++) points.add(buf.readBlockPos());
        return new RoadConfig(palettes, borderEnabled, bridge, width, yOffset, thickness, smoothing, bridgeSettings, elevation, terrain, seed, List.copyOf(points));
    }

    /**
     * Clamps each scalar, delegates to the nested sanitized methods and keeps only the first
     * MAX_POINTS points. For example, width 20 becomes 16, yOffset -30 becomes -16, and 70 points
     * are cut to the first 64. The bridge mode, elevation and seed pass through unchanged.
     */
    public RoadConfig sanitized() {
        return new RoadConfig(
                this.palettes.sanitized(),
                this.borderEnabled,
                this.bridge,
                Mth.clamp(this.width, MIN_WIDTH, MAX_WIDTH),
                Mth.clamp(this.yOffset, MIN_Y_OFFSET, MAX_Y_OFFSET),
                Mth.clamp(this.thickness, MIN_THICKNESS, MAX_THICKNESS),
                Mth.clamp(this.smoothing, MIN_SMOOTHING, MAX_SMOOTHING),
                this.bridgeSettings.sanitized(),
                this.elevation,
                this.terrain.sanitized(),
                this.seed,
                this.points.stream().limit(MAX_POINTS).toList());
    }

    public List<WeightedBlock> surface() { return palettes.surface(); }
    public List<WeightedBlock> border() { return palettes.border(); }
    public List<WeightedBlock> pillar() { return palettes.pillar(); }
    public List<WeightedBlock> cable() { return palettes.cable(); }
    public List<WeightedBlock> hanger() { return palettes.hanger(); }
    public List<WeightedBlock> tunnel() { return palettes.tunnel(); }

    /**
     * These read the settings of whichever bridge mode is selected, so changing bridge through
     * withBridgeMode changes what they return without touching any stored values.
     */
    public BridgeSettings currentBridgeSettings() { return this.bridgeSettings.get(this.bridge); }
    public int pillarSpacing() { return this.currentBridgeSettings().pillarSpacing(); }
    public int archWidth() { return this.currentBridgeSettings().archWidth(); }
    public int archHeight() { return this.currentBridgeSettings().archHeight(); }
    public int pillarDepth() { return this.currentBridgeSettings().pillarDepth(); }
    public int hangerSpacing() { return this.currentBridgeSettings().hangerSpacing(); }
    public int cableThickness() { return this.currentBridgeSettings().cableThickness(); }
    public int towerWidth() { return this.currentBridgeSettings().towerWidth(); }
    public boolean towerCone() { return this.currentBridgeSettings().towerCone(); }
    public int cableClearance() { return this.currentBridgeSettings().cableClearance(); }

    /**
     * Returns stone for an empty palette and skips hashing for a single entry. Otherwise the seed
     * is mixed with the position's packed long, so the same seed and position always yield the
     * same block and a rebuild repeats the pattern. The roll falls in [0, total) and is walked
     * down by each weight: weights 3 and 1 give a total of 4, so rolls 0 to 2 pick the first block
     * and roll 3 picks the second.
     */
    public BlockState pickWeighted(List<WeightedBlock> palette, BlockPos pos) {
        if (palette.isEmpty()) return Blocks.STONE.defaultBlockState();
        if (palette.size() == 1) return palette.get(0).block().defaultBlockState();
        long hash = seed ^ (pos.asLong() * 0x9E3779B97F4A7C15L);
        RandomSource rng = RandomSource.create(hash);
        int total = 0;
        for (WeightedBlock wb : palette) total += wb.weight();
        // Math.max keeps the bound at least 1 because nextInt needs a positive bound. With all
        // weights 0 the roll is 0 and never drops below 0, so the first entry is returned after
        // the loop.
        int roll = rng.nextInt(Math.max(1, total));
        for (WeightedBlock wb : palette) {
            roll -= wb.weight();
            if (roll < 0) return wb.block().defaultBlockState();
        }
        return palette.get(0).block().defaultBlockState();
    }

    /**
     * The third list is returned even when empty, in which case pickWeighted yields stone.
     */
    private List<WeightedBlock> firstNonEmpty(List<WeightedBlock> first, List<WeightedBlock> second, List<WeightedBlock> third) {
        if (!first.isEmpty()) return first;
        if (!second.isEmpty()) return second;
        return third;
    }

    /**
     * Only isBorder decides whether the border palette is tried; borderEnabled is not read here.
     * An empty border palette falls back to surface.
     */
    public BlockState stateFor(BlockPos pos, boolean isBorder) {
        List<WeightedBlock> palette = isBorder && !border().isEmpty() ? border() : surface();
        return pickWeighted(palette, pos);
    }

    public BlockState stateForPillar(BlockPos pos) {
        return pickWeighted(pillar().isEmpty() ? surface() : pillar(), pos);
    }

    /**
     * Falls back from cable to pillar to surface, and to stone if all three are empty.
     */
    public BlockState stateForCable(BlockPos pos) {
        return pickWeighted(firstNonEmpty(cable(), pillar(), surface()), pos);
    }

    /**
     * An empty hanger palette defers to the cable chain, so the full order is hanger, cable,
     * pillar, surface, then stone.
     */
    public BlockState stateForHanger(BlockPos pos) {
        if (!hanger().isEmpty()) return pickWeighted(hanger(), pos);
        return stateForCable(pos);
    }

    private RoadConfig withPalettes(RoadPalettes value) { return new RoadConfig(value, borderEnabled, bridge, width, yOffset, thickness, smoothing, bridgeSettings, elevation, terrain, seed, points); }

    /**
     * Replaces the settings only for the currently selected bridge mode; other modes keep theirs.
     * For example, with bridge NONE, withPillarSpacing(16) changes only NONE's entry. After
     * switching to another mode, pillarSpacing reads that mode's own value.
     */
    private RoadConfig withBridgeSettings(BridgeSettings value) {
        return new RoadConfig(palettes, borderEnabled, bridge, width, yOffset, thickness, smoothing, this.bridgeSettings.with(this.bridge, value), elevation, terrain, seed, points);
    }

    public RoadConfig withSurface(List<WeightedBlock> value) { return withPalettes(palettes.withSurface(value)); }
    public RoadConfig withBorder(List<WeightedBlock> value) { return withPalettes(palettes.withBorder(value)); }
    public RoadConfig withPillar(List<WeightedBlock> value) { return withPalettes(palettes.withPillar(value)); }
    public RoadConfig withCable(List<WeightedBlock> value) { return withPalettes(palettes.withCable(value)); }
    public RoadConfig withHanger(List<WeightedBlock> value) { return withPalettes(palettes.withHanger(value)); }
    public RoadConfig withTunnel(List<WeightedBlock> value) { return withPalettes(palettes.withTunnel(value)); }
    public RoadConfig withAllPalettes(RoadPalettes value) { return withPalettes(value); }
    public RoadConfig withTerrain(TerrainSettings value) { return new RoadConfig(palettes, borderEnabled, bridge, width, yOffset, thickness, smoothing, bridgeSettings, elevation, value, seed, points); }
    /**
     * These setters do not clamp: withPillarSpacing(2) stores 2 even though the minimum is 4,
     * until sanitized runs.
     */
    public RoadConfig withPillarSpacing(int value) { return withBridgeSettings(currentBridgeSettings().withPillarSpacing(value)); }
    public RoadConfig withArchWidth(int value) { return withBridgeSettings(currentBridgeSettings().withArchWidth(value)); }
    public RoadConfig withArchHeight(int value) { return withBridgeSettings(currentBridgeSettings().withArchHeight(value)); }
    public RoadConfig withPillarDepth(int value) { return withBridgeSettings(currentBridgeSettings().withPillarDepth(value)); }
    public RoadConfig withHangerSpacing(int value) { return withBridgeSettings(currentBridgeSettings().withHangerSpacing(value)); }
    public RoadConfig withCableThickness(int value) { return withBridgeSettings(currentBridgeSettings().withCableThickness(value)); }
    public RoadConfig withTowerWidth(int value) { return withBridgeSettings(currentBridgeSettings().withTowerWidth(value)); }
    public RoadConfig withTowerCone(boolean value) { return withBridgeSettings(currentBridgeSettings().withTowerCone(value)); }
    public RoadConfig withCableClearance(int value) { return withBridgeSettings(currentBridgeSettings().withCableClearance(value)); }
    /**
     * Scalar setters keep the value as given; for example, withWidth(40) stores 40 until sanitized
     * clamps it to 16.
     */
    public RoadConfig withBorderEnabled(boolean value) { return new RoadConfig(palettes, value, bridge, width, yOffset, thickness, smoothing, bridgeSettings, elevation, terrain, seed, points); }
    public RoadConfig withBridgeMode(BridgeMode value) { return new RoadConfig(palettes, borderEnabled, value, width, yOffset, thickness, smoothing, bridgeSettings, elevation, terrain, seed, points); }
    public RoadConfig withWidth(int value) { return new RoadConfig(palettes, borderEnabled, bridge, value, yOffset, thickness, smoothing, bridgeSettings, elevation, terrain, seed, points); }
    public RoadConfig withYOffset(int value) { return new RoadConfig(palettes, borderEnabled, bridge, width, value, thickness, smoothing, bridgeSettings, elevation, terrain, seed, points); }
    public RoadConfig withThickness(int value) { return new RoadConfig(palettes, borderEnabled, bridge, width, yOffset, value, smoothing, bridgeSettings, elevation, terrain, seed, points); }
    public RoadConfig withSmoothing(int value) { return new RoadConfig(palettes, borderEnabled, bridge, width, yOffset, thickness, value, bridgeSettings, elevation, terrain, seed, points); }
    public RoadConfig withElevation(ElevationMode value) { return new RoadConfig(palettes, borderEnabled, bridge, width, yOffset, thickness, smoothing, bridgeSettings, value, terrain, seed, points); }
    public RoadConfig withSeed(long value) { return new RoadConfig(palettes, borderEnabled, bridge, width, yOffset, thickness, smoothing, bridgeSettings, elevation, terrain, value, points); }
    /**
     * List.copyOf makes the stored list unmodifiable and rejects null elements, so later changes
     * to the argument list do not reach this config.
     */
    public RoadConfig withPoints(List<BlockPos> value) { return new RoadConfig(palettes, borderEnabled, bridge, width, yOffset, thickness, smoothing, bridgeSettings, elevation, terrain, seed, List.copyOf(value)); }

    public RoadConfig withAddedPoint(BlockPos pos) {
        List<BlockPos> newPoints = new ArrayList<>(this.points);
        // immutable() stores a fixed position when a mutable one is passed, so later moves of that
        // object do not alter the stored point.
        newPoints.add(pos.immutable());
        return withPoints(newPoints);
    }

    public RoadConfig withoutLastPoint() {
        // With no points, the same instance is returned unchanged.
        if (this.points.isEmpty()) return this;
        List<BlockPos> newPoints = new ArrayList<>(this.points);
        newPoints.remove(newPoints.size() - 1);
        return withPoints(newPoints);
    }
}
