/*
 * Chooses between two ways of computing the road's height along its path. It supplies the
 * serialized name that feeds both the codec and the GUI translation keys, and next toggles between
 * the two modes.
 */
package com.norlebex.roadbuilder.road;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/**
 * How Y is computed along the road.
 */
public enum ElevationMode implements StringRepresentable {
    SMOOTH("smooth"),
    TERRAIN("terrain");

    public static final Codec<ElevationMode> CODEC = StringRepresentable.fromEnum(ElevationMode::values);

    private final String name;
    ElevationMode(String name) { this.name = name; }

    @Override public String getSerializedName() { return name; }

    public ElevationMode next() { return this == SMOOTH ? TERRAIN : SMOOTH; }

    public String translationKey() { return "gui.roadbuilder.elevation." + name; }

    public String tooltipKey() { return "gui.roadbuilder.elevation.tooltip." + name; }
}
