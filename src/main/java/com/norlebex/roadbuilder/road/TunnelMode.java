package com.norlebex.roadbuilder.road;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/**
 * Mode de tunnel de la route (terrain) :
 *
 * <ul>
 *   <li>{@link #NONE} — aucune section en tunnel ;</li>
 *   <li>{@link #AUTO} — tunnels choisis automatiquement ;</li>
 *   <li>{@link #FORCED} — tunnel imposé.</li>
 * </ul>
 */
public enum TunnelMode implements StringRepresentable {
    /**
     * These names are the codec's stored values and the suffix of translationKey(), so renaming
     * one changes both.
     */
    NONE("none"),
    AUTO("auto"),
    FORCED("forced");

    public static final Codec<TunnelMode> CODEC = StringRepresentable.fromEnum(TunnelMode::values);

    private final String name;

    TunnelMode(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /** Mode suivant, en cycle. */
    public TunnelMode next() {
        // Follows declaration order and wraps from FORCED back to NONE.
        return values()[(ordinal() + 1) % values().length];
    }

    /** Clé de traduction dédiée au nom du mode (ex. {@code gui.roadbuilder.tunnel.auto}). */
    public String translationKey() {
        return "gui.roadbuilder.tunnel." + name;
    }
}
