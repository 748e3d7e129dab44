package com.norlebex.roadbuilder.road;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/** How a road's palettes are chosen along its route. */
public enum BiomeStyle implements StringRepresentable {
    /** Fixed default palettes. */
    OFF("off"),
    /** Path-like blend (gravel + dirt patches). */
    NATURAL("natural"),
    /** Paved surface (field + wear line). */
    PAVED("paved");

    /**
     * The codec reads and writes the name strings. Renaming one changes the serialized form.
     */
    public static final Codec<BiomeStyle> CODEC = StringRepresentable.fromEnum(BiomeStyle::values);

    private final String name;

    BiomeStyle(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /** Cycle to the next style. */
    public BiomeStyle next() {
        // The cycle follows declaration order and wraps from PAVED back to OFF.
        return values()[(ordinal() + 1) % values().length];
    }

    public String translationKey() {
        // The key is built from the serialized name, so a rename also needs new language entries.
        return "gui.roadbuilder.biome_style." + name;
    }
}
