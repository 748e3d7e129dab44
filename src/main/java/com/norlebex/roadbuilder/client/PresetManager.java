package com.norlebex.roadbuilder.client;

import com.norlebex.roadbuilder.road.RoadConfig;
import com.norlebex.roadbuilder.road.WeightedBlock;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Named road presets stored as pretty-printed JSON in
 * {@code config/roadbuilder/presets/}. A saved preset keeps the road shape but
 * never its control points. Read-only RoadWeaver presets from
 * {@code config/roadweaver/presets/} are listed with the {@link #RW_PREFIX} prefix.
 */
public final class PresetManager {
    /**
     * sanitizeName strips ':', so save never produces a file stem that starts with this prefix.
     */
    public static final String RW_PREFIX = "rw:";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** A RoadWeaver preset: surface materials, an optional curb and the biomes it applies to. */
    public record RoadWeaverPreset(String id, String name, List<Block> materials, Block curb, List<String> biomes) {
        /** Whether {@code biome} is listed by id or by a {@code #tag} entry. Bad entries are skipped. */
        public boolean matches(Holder<Biome> biome) {
            // Entries are tried in order and the first hit returns true. An empty list never
            // matches.
            for (String entry : biomes) {
                try {
                    if (entry.startsWith("#")) {
                        // A malformed id makes ResourceLocation.parse throw, and the catch skips
                        // only that entry.
                        TagKey<Biome> tag = TagKey.create(Registries.BIOME, ResourceLocation.parse(entry.substring(1)));
                        if (biome.is(tag)) return true;
                        continue;
                    }
                    // A holder without a registry key never matches by id.
                    if (biome.unwrapKey().map(k -> k.location().toString().equals(entry)).orElse(false)) {
                        return true;
                    }
                } catch (Exception ignored) {
                }
            }
            return false;
        }

        /**
         * Applies the materials to {@code config}: earlier materials get higher surface
         * weights, the curb (or else the second material) becomes the border and the
         * first material the pillar.
         */
        public RoadConfig applyTo(RoadConfig config) {
            // Weights count down from the material count to a floor of 1. For example, three
            // materials get 3, 2, 1.
            List<WeightedBlock> surface = new ArrayList<>();
            int weight = Math.max(1, materials.size());
            for (Block b : materials) {
                // Only the first 16 materials reach the surface.
                if (surface.size() >= RoadConfig.MAX_PALETTE) break;
                surface.add(new WeightedBlock(b, weight));
                weight = Math.max(1, weight - 1);
            }
            // Uses the curb if set, else the second material. With one material and no curb, the
            // border is empty.
            List<WeightedBlock> border = curb != null ? List.of(new WeightedBlock(curb, 1))
                    : materials.size() > 1 ? List.of(new WeightedBlock(materials.get(1), 1)) : List.of();
            // readRoadWeaver rejects presets without materials, so get(0) always has an element.
            return config.withSurface(surface).withBorder(border)
                    .withPillar(List.of(new WeightedBlock(materials.get(0), 1)));
        }
    }

    private static Path directory() {
        // Created on every call, so list, save and delete need no setup. A failure here surfaces
        // as the caller's I/O error.
        Path dir = FMLPaths.CONFIGDIR.get().resolve("roadbuilder").resolve("presets");
        try {
            Files.createDirectories(dir);
        } catch (IOException ignored) {
        }
        return dir;
    }

    private static Path roadWeaverDirectory() {
        // This directory is never created. If it is absent, readRoadWeaverPresets returns no
        // presets.
        return FMLPaths.CONFIGDIR.get().resolve("roadweaver").resolve("presets");
    }

    /** Lowercased, filesystem-safe file stem. Never empty. */
    public static String sanitizeName(String name) {
        // Example: "  My Road #2" becomes "my_road_2". Names that differ only in case or stripped
        // characters map to one file.
        String cleaned = name.trim().toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9_\\- ]", "")
                .replace(' ', '_');
        // Names made only of stripped characters all share preset.json.
        return cleaned.isEmpty() ? "preset" : cleaned;
    }

    public static boolean isRoadWeaver(String name) {
        return name.startsWith(RW_PREFIX);
    }

    /** Saved preset names (file stems), sorted, followed by the RoadWeaver presets. */
    public static List<String> list() {
        List<String> names = new ArrayList<>();
        try (Stream<Path> files = Files.list(directory())) {
            // Stems are returned as they appear on disk, without re-sanitising. If the directory
            // can't be listed, only RoadWeaver entries are returned.
            files.filter(p -> p.getFileName().toString().endsWith(".json")).sorted()
                    .forEach(p -> {
                        String file = p.getFileName().toString();
                        names.add(file.substring(0, file.length() - ".json".length()));
                    });
        } catch (IOException ignored) {
        }
        // RoadWeaver entries follow the saved ones, in cache order.
        for (RoadWeaverPreset preset : roadWeaverPresets()) names.add(RW_PREFIX + preset.id());
        return names;
    }

    /**
     * Saves {@code config}'s shape under {@code name}. Returns {@code false} if the
     * config could not be encoded or the file could not be written.
     */
    public static boolean save(String name, RoadConfig config) {
        // Control points are dropped so the file stores only the road shape.
        RoadConfig stripped = config.withPoints(List.of());
        Optional<JsonElement> json = RoadConfig.CODEC
                .encodeStart(JsonOps.INSTANCE, stripped)
                .result();
        // An encoding failure returns false without touching the file.
        if (json.isEmpty()) return false;
        try {
            // Overwrites any existing preset with the same sanitised stem.
            Files.writeString(directory().resolve(sanitizeName(name) + ".json"),
                    GSON.toJson(json.get()), StandardCharsets.UTF_8);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Loads the preset {@code name} into {@code current}, keeping {@code current}'s
     * control points so the plan in progress is not lost.
     */
    public static Optional<RoadConfig> load(String name, RoadConfig current) {
        if (isRoadWeaver(name)) {
            String id = name.substring(RW_PREFIX.length());
            // An unknown RoadWeaver id yields empty.
            return roadWeaverPresets().stream().filter(p -> p.id().equals(id)).findFirst()
                    .map(p -> p.applyTo(current));
        }
        // The name is sanitised again, so both a typed name and a listed stem resolve to the same
        // file.
        Path file = directory().resolve(sanitizeName(name) + ".json");
        if (!Files.exists(file)) {
            return Optional.empty();
        }
        try {
            JsonElement json = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
            // Unreadable JSON or a codec failure yields empty. The loaded points are replaced with
            // current's.
            return RoadConfig.CODEC.parse(JsonOps.INSTANCE, json).result()
                    .map(loaded -> loaded.withPoints(current.points()));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /** Deletes the preset {@code name}. Returns {@code false} for RoadWeaver presets or on an I/O error. */
    public static boolean delete(String name) {
        // RoadWeaver presets are read-only here.
        if (isRoadWeaver(name)) return false;
        try {
            // Also returns true when no such file existed; only an I/O error gives false.
            Files.deleteIfExists(directory().resolve(sanitizeName(name) + ".json"));
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    private static List<RoadWeaverPreset> roadWeaverCache = List.of();
    /**
     * Long.MIN_VALUE means "never loaded". It is checked explicitly because now - Long.MIN_VALUE
     * overflows to a negative number.
     */
    private static long roadWeaverCacheTime = Long.MIN_VALUE;
    private static final long ROADWEAVER_CACHE_MS = 5000L;

    /** The RoadWeaver presets, re-read from disk at most every {@link #ROADWEAVER_CACHE_MS} ms. */
    public static synchronized List<RoadWeaverPreset> roadWeaverPresets() {
        // The method is synchronized, so concurrent callers never reload at once. Callers share
        // the one immutable cached list.
        long now = System.currentTimeMillis();
        if (roadWeaverCacheTime == Long.MIN_VALUE || now - roadWeaverCacheTime > ROADWEAVER_CACHE_MS) {
            roadWeaverCache = List.copyOf(readRoadWeaverPresets());
            roadWeaverCacheTime = now;
        }
        return roadWeaverCache;
    }

    private static List<RoadWeaverPreset> readRoadWeaverPresets() {
        List<RoadWeaverPreset> out = new ArrayList<>();
        Path dir = roadWeaverDirectory();
        if (!Files.isDirectory(dir)) return out;
        try (Stream<Path> files = Files.list(dir)) {
            // Sorting by path keeps the order, and which duplicate wins, stable across reads.
            files.filter(p -> p.getFileName().toString().endsWith(".json")).sorted()
                    .forEach(p -> {
                        RoadWeaverPreset preset = readRoadWeaver(p);
                        // First file wins for a duplicate id.
                        if (preset != null && out.stream().noneMatch(o -> o.id().equals(preset.id()))) {
                            out.add(preset);
                        }
                    });
        } catch (IOException ignored) {
        }
        return out;
    }

    /** The first RoadWeaver preset with a biome list that matches {@code biome}. */
    public static Optional<RoadWeaverPreset> roadWeaverPresetFor(Holder<Biome> biome) {
        // Presets without biomes are never picked here. Among several matches, list order decides.
        return roadWeaverPresets().stream().filter(p -> !p.biomes().isEmpty() && p.matches(biome)).findFirst();
    }

    /** The block with id {@code id}, or {@code null} if unknown, invalid or air. */
    private static Block block(String id) {
        try {
            // parse throws on malformed ids, and the catch maps that to null like an unknown id.
            return BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(id.trim()))
                    .filter(b -> b != Blocks.AIR).orElse(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The primitive entries of the array {@code key} as strings; empty if missing. */
    private static List<String> strings(JsonObject obj, String key) {
        List<String> out = new ArrayList<>();
        if (obj.has(key) && obj.get(key).isJsonArray()) {
            JsonArray array = obj.getAsJsonArray(key);
            for (JsonElement e : array) {
                // Objects, arrays and JSON null are skipped.
                if (e.isJsonPrimitive()) out.add(e.getAsString());
            }
        }
        return out;
    }

    /** Parses one RoadWeaver preset file, or {@code null} if it is invalid or has no usable materials. */
    private static RoadWeaverPreset readRoadWeaver(Path file) {
        try {
            JsonElement root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
            if (!root.isJsonObject()) return null;
            JsonObject obj = root.getAsJsonObject();
            String fileName = file.getFileName().toString();
            // A missing or blank id falls back to the file stem. It is then sanitised so load's id
            // comparison sees the same form. A non-primitive id throws, and the whole file is
            // skipped.
            String id = obj.has("id") && !obj.get("id").getAsString().isBlank() ? obj.get("id").getAsString()
                    : fileName.substring(0, fileName.length() - ".json".length());
            id = sanitizeName(id);
            String name = obj.has("name") ? obj.get("name").getAsString() : id;
            List<Block> materials = new ArrayList<>();
            for (String s : strings(obj, "materials")) {
                Block b = block(s);
                if (b != null) materials.add(b);
            }
            // A preset needs at least one known non-air block, and applyTo relies on this.
            if (materials.isEmpty()) return null;
            Block curb = obj.has("curb") && obj.get("curb").isJsonPrimitive()
                    ? block(obj.get("curb").getAsString()) : null;
            return new RoadWeaverPreset(id, name, List.copyOf(materials), curb, List.copyOf(strings(obj, "biomes")));
        } catch (Exception e) {
            return null;
        }
    }

    private PresetManager() {}
}
