/*
 * Holds the terrain options for a road: the biome material style, terraforming reach and
 * clearance, the tunnel mode and shape, light spacing, and drop collection. MAP_CODEC reads it
 * from data with every key optional, taking missing values from DEFAULT. write and read carry it
 * over the network field by field in a fixed order. Neither path clamps numbers; sanitized brings
 * them back within the MIN/MAX bounds. The with methods build edited copies, and RoadPainter reads
 * biomeStyle to decide between biome materials and the user rules.
 */
package com.norlebex.roadbuilder.road;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;

/**
 * Réglages d'adaptation au terrain : style de matériaux par biome, terraformage
 * ({@link #slopeReach}, {@link #clearance}), tunnels ({@link #tunnelMode}, hauteur,
 * voûte, revêtement, espacement des lumières) et récupération des drops.
 */
public record TerrainSettings(
        BiomeStyle biomeStyle,
        boolean terraform,
        int slopeReach,
        int clearance,
        TunnelMode tunnelMode,
        int tunnelHeight,
        boolean tunnelArched,
        boolean tunnelLining,
        int lightSpacing,
        boolean collectDrops
) {
    /**
     * These inclusive bounds are applied only by sanitized; the codec and the network reader
     * accept any int.
     */
    public static final int MIN_SLOPE_REACH = 0, MAX_SLOPE_REACH = 12;
    public static final int MIN_CLEARANCE = 0, MAX_CLEARANCE = 10;
    public static final int MIN_TUNNEL_HEIGHT = 2, MAX_TUNNEL_HEIGHT = 12;
    public static final int MIN_LIGHT_SPACING = 0, MAX_LIGHT_SPACING = 32;

    /**
     * Off biome style, no terraforming, slope reach 6, clearance 4, no tunnels, height 4, arched,
     * unlined, lights every 8, drops collected; all of these lie within the bounds above.
     * MAP_CODEC uses these as its fallbacks, so editing them changes how configs without those
     * keys decode. The light spacing is stored under the key tunnel_light_spacing.
     */
    public static final TerrainSettings DEFAULT = new TerrainSettings(
            BiomeStyle.OFF, false, 6, 4, TunnelMode.NONE, 4, true, false, 8, true);

    /** Toutes les clés sont optionnelles ; une clé absente prend la valeur de {@link #DEFAULT}. */
    public static final MapCodec<TerrainSettings> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BiomeStyle.CODEC.optionalFieldOf("biome_style", DEFAULT.biomeStyle).forGetter(TerrainSettings::biomeStyle),
            Codec.BOOL.optionalFieldOf("terraform", DEFAULT.terraform).forGetter(TerrainSettings::terraform),
            Codec.INT.optionalFieldOf("slope_reach", DEFAULT.slopeReach).forGetter(TerrainSettings::slopeReach),
            Codec.INT.optionalFieldOf("clearance", DEFAULT.clearance).forGetter(TerrainSettings::clearance),
            TunnelMode.CODEC.optionalFieldOf("tunnel_mode", DEFAULT.tunnelMode).forGetter(TerrainSettings::tunnelMode),
            Codec.INT.optionalFieldOf("tunnel_height", DEFAULT.tunnelHeight).forGetter(TerrainSettings::tunnelHeight),
            Codec.BOOL.optionalFieldOf("tunnel_arched", DEFAULT.tunnelArched).forGetter(TerrainSettings::tunnelArched),
            Codec.BOOL.optionalFieldOf("tunnel_lining", DEFAULT.tunnelLining).forGetter(TerrainSettings::tunnelLining),
            Codec.INT.optionalFieldOf("tunnel_light_spacing", DEFAULT.lightSpacing).forGetter(TerrainSettings::lightSpacing),
            Codec.BOOL.optionalFieldOf("collect_drops", DEFAULT.collectDrops).forGetter(TerrainSettings::collectDrops)
    ).apply(instance, TerrainSettings::new));

    // --- Réseau ---

    public static void write(FriendlyByteBuf buf, TerrainSettings t) {
        // writeEnum sends the constant's ordinal, so reordering BiomeStyle or TunnelMode constants
        // changes what older packets mean.
        buf.writeEnum(t.biomeStyle);
        buf.writeBoolean(t.terraform);
        buf.writeVarInt(t.slopeReach);
        buf.writeVarInt(t.clearance);
        buf.writeEnum(t.tunnelMode);
        buf.writeVarInt(t.tunnelHeight);
        buf.writeBoolean(t.tunnelArched);
        buf.writeBoolean(t.tunnelLining);
        buf.writeVarInt(t.lightSpacing);
        buf.writeBoolean(t.collectDrops);
    }

    /**
     * The arguments are read left to right in the same sequence write produced: enum, boolean, two
     * VarInts, enum, VarInt, two booleans, VarInt, boolean.
     */
    public static TerrainSettings read(FriendlyByteBuf buf) {
        return new TerrainSettings(
                buf.readEnum(BiomeStyle.class), buf.readBoolean(), buf.readVarInt(), buf.readVarInt(),
                buf.readEnum(TunnelMode.class), buf.readVarInt(), buf.readBoolean(),
                buf.readBoolean(), buf.readVarInt(), buf.readBoolean()
        );
    }

    /** Clamp des valeurs numériques dans leurs bornes d'édition. */
    public TerrainSettings sanitized() {
        // Only the four numeric fields are clamped; enums and booleans pass through unchanged. For
        // example, a tunnelHeight of 1 becomes 2, a lightSpacing of 40 becomes 32, and a
        // slopeReach of -3 becomes 0.
        return new TerrainSettings(
                biomeStyle, terraform,
                Mth.clamp(slopeReach, MIN_SLOPE_REACH, MAX_SLOPE_REACH),
                Mth.clamp(clearance, MIN_CLEARANCE, MAX_CLEARANCE),
                tunnelMode,
                Mth.clamp(tunnelHeight, MIN_TUNNEL_HEIGHT, MAX_TUNNEL_HEIGHT),
                tunnelArched, tunnelLining,
                Mth.clamp(lightSpacing, MIN_LIGHT_SPACING, MAX_LIGHT_SPACING),
                collectDrops
        );
    }

    /** Vrai si le terraformage ou un mode de tunnel est actif. */
    public boolean shapesTerrain() {
        // True for either TunnelMode.AUTO or TunnelMode.FORCED even with terraforming off; only
        // NONE together with terraform false yields false.
        return terraform || tunnelMode != TunnelMode.NONE;
    }

    /**
     * Each wither copies every other field and sets one new value without clamping, so
     * out-of-range values remain until sanitized is called.
     */
    public TerrainSettings withBiomeStyle(BiomeStyle v) { return new TerrainSettings(v, terraform, slopeReach, clearance, tunnelMode, tunnelHeight, tunnelArched, tunnelLining, lightSpacing, collectDrops); }
    public TerrainSettings withTerraform(boolean v) { return new TerrainSettings(biomeStyle, v, slopeReach, clearance, tunnelMode, tunnelHeight, tunnelArched, tunnelLining, lightSpacing, collectDrops); }
    public TerrainSettings withSlopeReach(int v) { return new TerrainSettings(biomeStyle, terraform, v, clearance, tunnelMode, tunnelHeight, tunnelArched, tunnelLining, lightSpacing, collectDrops); }
    public TerrainSettings withClearance(int v) { return new TerrainSettings(biomeStyle, terraform, slopeReach, v, tunnelMode, tunnelHeight, tunnelArched, tunnelLining, lightSpacing, collectDrops); }
    public TerrainSettings withTunnelMode(TunnelMode v) { return new TerrainSettings(biomeStyle, terraform, slopeReach, clearance, v, tunnelHeight, tunnelArched, tunnelLining, lightSpacing, collectDrops); }
    public TerrainSettings withTunnelHeight(int v) { return new TerrainSettings(biomeStyle, terraform, slopeReach, clearance, tunnelMode, v, tunnelArched, tunnelLining, lightSpacing, collectDrops); }
    public TerrainSettings withTunnelArched(boolean v) { return new TerrainSettings(biomeStyle, terraform, slopeReach, clearance, tunnelMode, tunnelHeight, v, tunnelLining, lightSpacing, collectDrops); }
    public TerrainSettings withTunnelLining(boolean v) { return new TerrainSettings(biomeStyle, terraform, slopeReach, clearance, tunnelMode, tunnelHeight, tunnelArched, v, lightSpacing, collectDrops); }
    public TerrainSettings withLightSpacing(int v) { return new TerrainSettings(biomeStyle, terraform, slopeReach, clearance, tunnelMode, tunnelHeight, tunnelArched, tunnelLining, v, collectDrops); }
    public TerrainSettings withCollectDrops(boolean v) { return new TerrainSettings(biomeStyle, terraform, slopeReach, clearance, tunnelMode, tunnelHeight, tunnelArched, tunnelLining, lightSpacing, v); }
}
