/*
 * Maps each bridge mode to its own BridgeSettings so that every mode keeps separate shape values.
 * Lookups for a mode with no entry yield BridgeSettings.DEFAULT, and changes produce new instances
 * through with or sanitized. In storage, either a nested per-mode map or a single flat settings
 * block is accepted.
 */
package com.norlebex.roadbuilder.road;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Per-mode bridge shape settings.
 */
public record BridgeSettingsByMode(Map<BridgeMode, BridgeSettings> byMode) {
    public static final BridgeSettingsByMode DEFAULT = allModes(BridgeSettings.DEFAULT);

    /**
     * Decoding first tries a bridge_settings field holding a map keyed by mode. If that fails, the
     * flat BridgeSettings keys at the same level are read and applied to every mode through
     * allModes. Encoding always writes the nested map.
     */
    public static final MapCodec<BridgeSettingsByMode> MAP_CODEC = Codec.mapEither(
            Codec.unboundedMap(BridgeMode.CODEC, BridgeSettings.MAP_CODEC.codec()).fieldOf("bridge_settings"),
            BridgeSettings.MAP_CODEC
    ).xmap(either -> either.map(BridgeSettingsByMode::new, BridgeSettingsByMode::allModes),
            settings -> Either.left(settings.byMode));

    public BridgeSettingsByMode {
        // Map.copyOf makes the stored map unmodifiable and rejects null keys or values.
        byMode = Map.copyOf(byMode);
    }

    public static BridgeSettingsByMode allModes(BridgeSettings settings) {
        Map<BridgeMode, BridgeSettings> map = new EnumMap<>(BridgeMode.class);
        for (BridgeMode mode : BridgeMode.values()) map.put(mode, settings);
        return new BridgeSettingsByMode(map);
    }

    public BridgeSettings get(BridgeMode mode) {
        return this.byMode.getOrDefault(mode, BridgeSettings.DEFAULT);
    }

    public BridgeSettingsByMode with(BridgeMode mode, BridgeSettings settings) {
        Map<BridgeMode, BridgeSettings> map = new EnumMap<>(BridgeMode.class);
        map.putAll(this.byMode);
        map.put(mode, settings);
        return new BridgeSettingsByMode(map);
    }

    /**
     * Only modes present in the map are clamped; absent ones stay absent and still read as DEFAULT
     * through get.
     */
    public BridgeSettingsByMode sanitized() {
        Map<BridgeMode, BridgeSettings> map = new EnumMap<>(BridgeMode.class);
        this.byMode.forEach((mode, settings) -> map.put(mode, settings.sanitized()));
        return new BridgeSettingsByMode(map);
    }

    /**
     * Uses get, so a mode missing from the map is sent as BridgeSettings.DEFAULT. The count comes
     * from BridgeMode.values, so read always rebuilds a full map.
     */
    public static void write(FriendlyByteBuf buf, BridgeSettingsByMode settings) {
        for (BridgeMode mode : BridgeMode.values()) {
            BridgeSettings.write(buf, settings.get(mode));
        }
    }

    public static BridgeSettingsByMode read(FriendlyByteBuf buf) {
        Map<BridgeMode, BridgeSettings> map = new EnumMap<>(BridgeMode.class);
        for (BridgeMode mode : BridgeMode.values()) {
            map.put(mode, BridgeSettings.read(buf));
        }
        return new BridgeSettingsByMode(map);
    }
}
