package com.norlebex.roadbuilder.road;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/**
 * How a road bridges gaps its terrain-following deck can't span.
 * {@link #NONE} = no bridging.
 */
public enum BridgeMode implements StringRepresentable {
    NONE("none"),
    VIADUCT("viaduct"),
    ARCH("arch"),
    SUSPENSION("suspension");

    /**
     * The codec reads and writes the name strings. Renaming one changes the serialized form.
     */
    public static final Codec<BridgeMode> CODEC = StringRepresentable.fromEnum(BridgeMode::values);

    private final String name;

    BridgeMode(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /** Cycle to the next mode. */
    public BridgeMode next() {
        // The cycle follows declaration order and wraps from SUSPENSION back to NONE.
        return values()[(ordinal() + 1) % values().length];
    }

    public String translationKey() {
        // The key is built from the serialized name.
        return "gui.roadbuilder.bridge." + name;
    }
}
