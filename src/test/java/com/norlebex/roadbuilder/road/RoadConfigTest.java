/*
 * Checks RoadConfig's serialisation and its bounds. viaBuf pushes a value through a stream codec
 * and demands that every byte is read back; json and parse wrap the codec with JsonOps and throw
 * on error. The tests cover round trips through the JSON codec, the network codec and the data
 * component's own codecs, reading a flat bridge layout, rejection of out-of-range values, defaults
 * for missing keys, the clamps applied by sanitized, and bridge settings kept per bridge mode.
 */
package com.norlebex.roadbuilder.road;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import com.norlebex.roadbuilder.registry.ModComponents;
import io.netty.buffer.Unpooled;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Game;

class RoadConfigTest {
    private static <T> T viaBuf(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, value);
        T read = codec.decode(buf);
        // An empty buffer proves the decoder read exactly what the encoder wrote; leftover bytes
        // would mean a field is written but not read.
        assertEquals(0, buf.readableBytes());
        return read;
    }

    private static JsonObject json(RoadConfig config) {
        return RoadConfig.CODEC.encodeStart(JsonOps.INSTANCE, config).getOrThrow().getAsJsonObject();
    }

    private static RoadConfig parse(JsonElement json) {
        return RoadConfig.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow();
    }

    @Test
    void configRoundTripsThroughJsonNetworkAndComponentAndReadsFlatBridgeFields() {
        Game.start();
        // Bridge setters edit the settings of the mode selected at that moment. Here arch height 9
        // and tower cone land on ARCH, and pillar spacing 20 lands on VIADUCT.
        RoadConfig config = RoadConfig.DEFAULT
                .withSurface(List.of(new WeightedBlock(Blocks.COBBLESTONE, 3), new WeightedBlock(Blocks.STONE, 1)))
                .withBorder(List.of(new WeightedBlock(Blocks.SANDSTONE, 2)))
                .withTunnel(List.of(new WeightedBlock(Blocks.STONE, 7)))
                .withBridgeMode(BridgeMode.ARCH).withArchHeight(9).withTowerCone(true)
                .withBridgeMode(BridgeMode.VIADUCT).withPillarSpacing(20)
                .withBorderEnabled(false).withWidth(9).withYOffset(-3).withThickness(2).withSmoothing(3)
                .withElevation(ElevationMode.TERRAIN).withSeed(-42L)
                .withTerrain(new TerrainSettings(BiomeStyle.PAVED, true, 3, 7, TunnelMode.FORCED, 6, false, true, 12, false))
                .withPoints(List.of(new BlockPos(1, 2, 3), new BlockPos(-40, 70, 900)));
        // The data component carries its own codec and stream codec, which are checked separately
        // from RoadConfig's, both through JSON and through a buffer.
        DataComponentType<RoadConfig> type = ModComponents.ROAD_CONFIG.get();
        assertEquals(config, parse(json(config)));
        assertEquals(config, viaBuf(RoadConfig.STREAM_CODEC, config));
        assertEquals(config, type.codec().parse(JsonOps.INSTANCE, type.codec().encodeStart(JsonOps.INSTANCE, config).getOrThrow()).getOrThrow());
        assertEquals(config, viaBuf(type.streamCodec(), config));

        // Builds a layout with no per-mode bridge_settings object and the bridge values as
        // top-level keys. Parsing it copies that one flat BridgeSettings into every mode.
        JsonObject old = json(config);
        old.remove("bridge_settings");
        old.addProperty("pillar_spacing", 20);
        old.addProperty("arch_height", 9);
        BridgeSettings flat = BridgeSettings.DEFAULT.withPillarSpacing(20).withArchHeight(9);
        assertEquals(BridgeSettingsByMode.allModes(flat), parse(old).bridgeSettings());
    }

    @Test
    void outOfRangeFailsToDecodeAndMissingOptionalsTakeDefaults() {
        Game.start();
        JsonObject wide = json(RoadConfig.DEFAULT);
        // 17 is one past the width of 16 that sanitized clamps to. The codec rejects it rather
        // than clamping, so result() is empty.
        wide.addProperty("width", 17);
        assertTrue(RoadConfig.CODEC.parse(JsonOps.INSTANCE, wide).result().isEmpty());

        // Every optional field gets a non-default value, so its key is written. Equality with
        // DEFAULT after removal can then only come from the defaults filled in for missing keys.
        JsonObject minimal = json(RoadConfig.DEFAULT.withTerrain(new TerrainSettings(BiomeStyle.NATURAL, true, 1, 1, TunnelMode.AUTO, 9, false, true, 2, false))
                .withBridgeMode(BridgeMode.ARCH).withBorderEnabled(false).withPillarSpacing(50).withCable(List.of(new WeightedBlock(Blocks.STONE, 2))));
        // assertNotNull confirms that each key was present at the top level before removal, and
        // names the key when it was not.
        for (String key : List.of("border_enabled", "bridge_mode", "bridge_settings", "cable", "biome_style", "terraform", "slope_reach",
                "clearance", "tunnel_mode", "tunnel_height", "tunnel_arched", "tunnel_lining", "tunnel_light_spacing", "collect_drops"))
            assertNotNull(minimal.remove(key), key);
        assertEquals(RoadConfig.DEFAULT, parse(minimal));

        for (int count : new int[]{Integer.MAX_VALUE, -1}) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            RoadConfig.STREAM_CODEC.encode(buf, RoadConfig.DEFAULT);
            // The test treats the final byte of DEFAULT's encoding as a count and writes a
            // different varint count in its place.
            buf.writerIndex(buf.writerIndex() - 1);
            buf.writeVarInt(count);
            // A negative count decodes as empty and gives DEFAULT back. Integer.MAX_VALUE runs
            // past the end of the buffer and must fail with IndexOutOfBoundsException.
            if (count < 0) assertEquals(RoadConfig.DEFAULT, RoadConfig.STREAM_CODEC.decode(buf));
            else assertThrows(IndexOutOfBoundsException.class, () -> RoadConfig.STREAM_CODEC.decode(buf));
        }
    }

    @Test
    void sanitizedClampsEveryBound() {
        List<WeightedBlock> palette = new ArrayList<>();
        // The weights are 0, 150, then 2 to 19, giving values below, above and inside the 1..99
        // range.
        for (int i = 0; i < 20; i++) palette.add(new WeightedBlock(Blocks.STONE, i == 0 ? 0 : i == 1 ? 150 : i));
        List<BlockPos> points = new ArrayList<>();
        // 70 points, six more than the 64 that are kept.
        for (int i = 0; i < 70; i++) points.add(new BlockPos(i, 0, 0));
        // low and high push every BridgeSettings field below and above its range. Only ARCH gets
        // high, so NONE shows the lower bounds and ARCH the upper ones.
        BridgeSettings low = new BridgeSettings(0, 0, 0, -1, 0, 0, 0, false, 0);
        BridgeSettings high = new BridgeSettings(999, 999, 999, 999, 999, 999, 999, true, 999);
        RoadConfig config = new RoadConfig(new RoadPalettes(palette, palette, palette, palette, palette, palette), true, BridgeMode.ARCH,
                40, -30, 0, 9, BridgeSettingsByMode.allModes(low).with(BridgeMode.ARCH, high), ElevationMode.SMOOTH,
                new TerrainSettings(BiomeStyle.OFF, false, 20, -1, TunnelMode.NONE, 1, true, false, 40, true), 1L, points).sanitized();
        // Width 40 becomes 16, y offset -30 becomes -16, thickness 0 rises to 1, and smoothing 9
        // becomes 4.
        assertEquals(List.of(16, -16, 1, 4), List.of(config.width(), config.yOffset(), config.thickness(), config.smoothing()));
        assertEquals(new BridgeSettings(4, 1, 1, 0, 2, 1, 1, false, 1), config.bridgeSettings().get(BridgeMode.NONE));
        assertEquals(new BridgeSettings(128, 126, 64, 128, 32, 6, 8, true, 32), config.bridgeSettings().get(BridgeMode.ARCH));
        TerrainSettings t = config.terrain();
        // Slope reach 20 becomes 12, clearance -1 becomes 0, tunnel height 1 rises to 2, and light
        // spacing 40 becomes 32.
        assertEquals(List.of(12, 0, 2, 32), List.of(t.slopeReach(), t.clearance(), t.tunnelHeight(), t.lightSpacing()));
        RoadPalettes p = config.palettes();
        for (List<WeightedBlock> list : List.of(p.surface(), p.border(), p.pillar(), p.cable(), p.hanger(), p.tunnel())) {
            // Each palette is cut to its first 16 entries. Weight 0 rises to 1 and 150 falls to
            // 99, while 2 and 15 stay as they are.
            assertEquals(16, list.size());
            assertEquals(List.of(1, 99, 2, 15), List.of(list.get(0).weight(), list.get(1).weight(), list.get(2).weight(), list.get(15).weight()));
        }
        // Excess points are dropped from the end, and the first 64 are kept in order.
        assertEquals(points.subList(0, 64), config.points());
    }

    @Test
    void bridgeSettingsArePerMode() {
        // pillarSpacing reads the settings of the mode currently selected.
        RoadConfig arch = RoadConfig.DEFAULT.withBridgeMode(BridgeMode.ARCH).withPillarSpacing(30);
        assertEquals(30, arch.pillarSpacing());
        for (BridgeMode mode : BridgeMode.values())
            if (mode != BridgeMode.ARCH) assertEquals(BridgeSettings.DEFAULT, arch.bridgeSettings().get(mode), mode.name());
        // Switching to SUSPENSION reads that mode's untouched settings, which still hold the
        // default spacing of 8.
        assertEquals(8, arch.withBridgeMode(BridgeMode.SUSPENSION).pillarSpacing());
    }
}
