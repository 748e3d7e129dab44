/*
 * Holds the nine shape values for one bridge mode as an immutable value and moves them between
 * storage and the network. MAP_CODEC reads named keys and fills any missing key from DEFAULT. It
 * checks each integer against the RoadConfig bounds. write and read carry the same fields over a
 * byte buffer with no range check, so sanitized is what pulls received values back into those
 * bounds. Each with* method returns a copy with one field replaced.
 */
package com.norlebex.roadbuilder.road;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;

public record BridgeSettings(
        int pillarSpacing,
        int archWidth,
        int archHeight,
        int pillarDepth,
        int hangerSpacing,
        int cableThickness,
        int towerWidth,
        boolean towerCone,
        int cableClearance) {
    /**
     * Every default lies inside its RoadConfig range, including pillarDepth 0, which is the
     * minimum. The codec uses these values for any missing key, so changing one also changes how
     * saved data that lacks that key decodes.
     */
    public static final BridgeSettings DEFAULT = new BridgeSettings(8, 5, 3, 0, 4, 2, 2, false, 4);

    /**
     * Codec.intRange checks each integer against its RoadConfig bounds, so a stored pillar_spacing
     * of 200 is rejected rather than clamped to 128. An absent key is not an error and decodes to
     * the matching DEFAULT field.
     */
    public static final MapCodec<BridgeSettings> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.intRange(RoadConfig.MIN_PILLAR_SPACING, RoadConfig.MAX_PILLAR_SPACING)
                    .optionalFieldOf("pillar_spacing", DEFAULT.pillarSpacing)
                    .forGetter(BridgeSettings::pillarSpacing),
            Codec.intRange(RoadConfig.MIN_ARCH_WIDTH, RoadConfig.MAX_ARCH_WIDTH)
                    .optionalFieldOf("arch_width", DEFAULT.archWidth)
                    .forGetter(BridgeSettings::archWidth),
            Codec.intRange(RoadConfig.MIN_ARCH_HEIGHT, RoadConfig.MAX_ARCH_HEIGHT)
                    .optionalFieldOf("arch_height", DEFAULT.archHeight)
                    .forGetter(BridgeSettings::archHeight),
            Codec.intRange(RoadConfig.MIN_PILLAR_DEPTH, RoadConfig.MAX_PILLAR_DEPTH)
                    .optionalFieldOf("pillar_depth", DEFAULT.pillarDepth)
                    .forGetter(BridgeSettings::pillarDepth),
            Codec.intRange(RoadConfig.MIN_HANGER_SPACING, RoadConfig.MAX_HANGER_SPACING)
                    .optionalFieldOf("hanger_spacing", DEFAULT.hangerSpacing)
                    .forGetter(BridgeSettings::hangerSpacing),
            Codec.intRange(RoadConfig.MIN_CABLE_THICKNESS, RoadConfig.MAX_CABLE_THICKNESS)
                    .optionalFieldOf("cable_thickness", DEFAULT.cableThickness)
                    .forGetter(BridgeSettings::cableThickness),
            Codec.intRange(RoadConfig.MIN_TOWER_WIDTH, RoadConfig.MAX_TOWER_WIDTH)
                    .optionalFieldOf("tower_width", DEFAULT.towerWidth)
                    .forGetter(BridgeSettings::towerWidth),
            Codec.BOOL.optionalFieldOf("tower_cone", DEFAULT.towerCone)
                    .forGetter(BridgeSettings::towerCone),
            Codec.intRange(RoadConfig.MIN_CABLE_CLEARANCE, RoadConfig.MAX_CABLE_CLEARANCE)
                    .optionalFieldOf("cable_clearance", DEFAULT.cableClearance)
                    .forGetter(BridgeSettings::cableClearance)
    ).apply(instance, BridgeSettings::new));

    /**
     * Writes the fields as VarInts in record order, with the boolean in eighth place. read must
     * consume them in exactly this order, so adding or moving a field means changing both methods
     * together.
     */
    public static void write(FriendlyByteBuf buf, BridgeSettings settings) {
        buf.writeVarInt(settings.pillarSpacing);
        buf.writeVarInt(settings.archWidth);
        buf.writeVarInt(settings.archHeight);
        buf.writeVarInt(settings.pillarDepth);
        buf.writeVarInt(settings.hangerSpacing);
        buf.writeVarInt(settings.cableThickness);
        buf.writeVarInt(settings.towerWidth);
        buf.writeBoolean(settings.towerCone);
        buf.writeVarInt(settings.cableClearance);
    }

    /**
     * Java evaluates the arguments left to right, which matches the write order. Values are taken
     * as sent with no range check, so a buffer can carry, for example, archWidth 0 until sanitized
     * is applied.
     */
    public static BridgeSettings read(FriendlyByteBuf buf) {
        return new BridgeSettings(
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readBoolean(),
                buf.readVarInt());
    }

    /**
     * Clamps each integer into its RoadConfig range and keeps towerCone as is. For example,
     * pillarSpacing 2 becomes 4 and hangerSpacing 50 becomes 32, while in-range values stay
     * unchanged. Unlike the codec, this never fails.
     */
    public BridgeSettings sanitized() {
        return new BridgeSettings(
                Mth.clamp(this.pillarSpacing, RoadConfig.MIN_PILLAR_SPACING, RoadConfig.MAX_PILLAR_SPACING),
                Mth.clamp(this.archWidth, RoadConfig.MIN_ARCH_WIDTH, RoadConfig.MAX_ARCH_WIDTH),
                Mth.clamp(this.archHeight, RoadConfig.MIN_ARCH_HEIGHT, RoadConfig.MAX_ARCH_HEIGHT),
                Mth.clamp(this.pillarDepth, RoadConfig.MIN_PILLAR_DEPTH, RoadConfig.MAX_PILLAR_DEPTH),
                Mth.clamp(this.hangerSpacing, RoadConfig.MIN_HANGER_SPACING, RoadConfig.MAX_HANGER_SPACING),
                Mth.clamp(this.cableThickness, RoadConfig.MIN_CABLE_THICKNESS, RoadConfig.MAX_CABLE_THICKNESS),
                Mth.clamp(this.towerWidth, RoadConfig.MIN_TOWER_WIDTH, RoadConfig.MAX_TOWER_WIDTH),
                this.towerCone,
                Mth.clamp(this.cableClearance, RoadConfig.MIN_CABLE_CLEARANCE, RoadConfig.MAX_CABLE_CLEARANCE));
    }

    /**
     * Each with* method copies all other fields and sets one without clamping, so a value outside
     * the bounds stays until sanitized is called.
     */
    public BridgeSettings withPillarSpacing(int value) {
        return new BridgeSettings(value, this.archWidth, this.archHeight, this.pillarDepth, this.hangerSpacing, this.cableThickness, this.towerWidth, this.towerCone, this.cableClearance);
    }

    public BridgeSettings withArchWidth(int value) {
        return new BridgeSettings(this.pillarSpacing, value, this.archHeight, this.pillarDepth, this.hangerSpacing, this.cableThickness, this.towerWidth, this.towerCone, this.cableClearance);
    }

    public BridgeSettings withArchHeight(int value) {
        return new BridgeSettings(this.pillarSpacing, this.archWidth, value, this.pillarDepth, this.hangerSpacing, this.cableThickness, this.towerWidth, this.towerCone, this.cableClearance);
    }

    public BridgeSettings withPillarDepth(int value) {
        return new BridgeSettings(this.pillarSpacing, this.archWidth, this.archHeight, value, this.hangerSpacing, this.cableThickness, this.towerWidth, this.towerCone, this.cableClearance);
    }

    public BridgeSettings withHangerSpacing(int value) {
        return new BridgeSettings(this.pillarSpacing, this.archWidth, this.archHeight, this.pillarDepth, value, this.cableThickness, this.towerWidth, this.towerCone, this.cableClearance);
    }

    public BridgeSettings withCableThickness(int value) {
        return new BridgeSettings(this.pillarSpacing, this.archWidth, this.archHeight, this.pillarDepth, this.hangerSpacing, value, this.towerWidth, this.towerCone, this.cableClearance);
    }

    public BridgeSettings withTowerWidth(int value) {
        return new BridgeSettings(this.pillarSpacing, this.archWidth, this.archHeight, this.pillarDepth, this.hangerSpacing, this.cableThickness, value, this.towerCone, this.cableClearance);
    }

    public BridgeSettings withTowerCone(boolean value) {
        return new BridgeSettings(this.pillarSpacing, this.archWidth, this.archHeight, this.pillarDepth, this.hangerSpacing, this.cableThickness, this.towerWidth, value, this.cableClearance);
    }

    public BridgeSettings withCableClearance(int value) {
        return new BridgeSettings(this.pillarSpacing, this.archWidth, this.archHeight, this.pillarDepth, this.hangerSpacing, this.cableThickness, this.towerWidth, this.towerCone, value);
    }
}
