/*
 * Sorts a biome holder into one of the road-style families and builds the UI translation key for
 * each family. Vanilla biomes are matched first by key identity, then by vanilla biome tags.
 * Biomes from other namespaces go to classifyModded, which checks common "c" and vanilla tags
 * together with substrings of the id path. Those results are cached per holder in a shared
 * concurrent map.
 */
package com.norlebex.roadbuilder.road;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

public enum BiomeFamily {
    PLAINS, BIRCH, TAIGA, DARK_FOREST, DESERT, BEACH, BADLANDS, SNOWY, SWAMP, MANGROVE,
    JUNGLE, SAVANNA, CHERRY, MOUNTAIN, MUSHROOM, AUTUMN, WASTELAND;

    /**
     * The name is lower-cased with Locale.ROOT so the key does not depend on the default locale,
     * for example DARK_FOREST gives gui.roadbuilder.family.dark_forest.
     */
    public String translationKey() {
        return "gui.roadbuilder.family." + name().toLowerCase(Locale.ROOT);
    }

    /**
     * Classification cache for modded biomes, cleared once it grows past 4096 entries.
     */
    private static final Map<Holder<Biome>, BiomeFamily> MODDED_CACHE = new ConcurrentHashMap<>();

    /**
     * A holder with no key skips both the modded branch and every key comparison, so only the
     * vanilla tag fallbacks can classify it.
     */
    public static BiomeFamily of(Holder<Biome> biome) {
        if (biome == null) return PLAINS;
        ResourceKey<Biome> key = biome.unwrapKey().orElse(null);
        // Modded biome: fingerprint from tags and id path, cached per holder.
        if (key != null && !"minecraft".equals(key.location().getNamespace())) {
            // The get, classify and put steps are not atomic, so two threads may both classify the
            // same holder; each computes the same family and the last put wins.
            BiomeFamily cached = MODDED_CACHE.get(biome);
            if (cached == null) {
                cached = classifyModded(biome, key.location().getPath());
                // Clearing the whole map bounds its size, and entries are rebuilt lazily on later
                // lookups.
                if (MODDED_CACHE.size() > 4096) {
                    MODDED_CACHE.clear();
                }
                MODDED_CACHE.put(biome, cached);
            }
            return cached;
        }
        // Comparing with == relies on ResourceKey instances being interned, so equal keys are the
        // same object. Snowy keys are tested before BEACH, so SNOWY_BEACH becomes SNOWY.
        if (key == Biomes.DESERT) return DESERT;
        if (key == Biomes.SNOWY_BEACH || key == Biomes.SNOWY_PLAINS || key == Biomes.SNOWY_TAIGA
                || key == Biomes.ICE_SPIKES || key == Biomes.GROVE || key == Biomes.SNOWY_SLOPES
                || key == Biomes.FROZEN_PEAKS || key == Biomes.JAGGED_PEAKS || key == Biomes.FROZEN_RIVER) return SNOWY;
        if (key == Biomes.BEACH) return BEACH;
        if (key == Biomes.MANGROVE_SWAMP) return MANGROVE;
        if (key == Biomes.SWAMP) return SWAMP;
        if (key == Biomes.DARK_FOREST) return DARK_FOREST;
        if (key == Biomes.CHERRY_GROVE) return CHERRY;
        if (key == Biomes.BIRCH_FOREST || key == Biomes.OLD_GROWTH_BIRCH_FOREST) return BIRCH;
        if (key == Biomes.MUSHROOM_FIELDS) return MUSHROOM;
        // Only explicit vanilla rocky biomes -> MOUNTAIN tone.
        if (key == Biomes.STONY_PEAKS || key == Biomes.STONY_SHORE || key == Biomes.WINDSWEPT_HILLS
                || key == Biomes.WINDSWEPT_GRAVELLY_HILLS || key == Biomes.WINDSWEPT_FOREST) return MOUNTAIN;
        // Everything else falls back to generic tags.
        if (biome.is(BiomeTags.IS_BADLANDS)) return BADLANDS;
        if (biome.is(BiomeTags.IS_JUNGLE)) return JUNGLE;
        if (biome.is(BiomeTags.IS_SAVANNA)) return SAVANNA;
        if (biome.is(BiomeTags.IS_TAIGA)) return TAIGA;
        if (biome.is(BiomeTags.IS_BEACH)) return BEACH;
        return PLAINS;
    }

    /** Biome tag in the common "c" namespace. */
    private static TagKey<Biome> c(String path) {
        // For example, c("is_swamp") gives the tag c:is_swamp in the biome registry.
        return TagKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("c", path));
    }

    private static final TagKey<Biome> C_SNOWY = c("is_snowy");
    private static final TagKey<Biome> C_ICY = c("is_icy");
    private static final TagKey<Biome> C_SNOWY_PLAINS = c("is_snowy_plains");
    private static final TagKey<Biome> C_DESERT = c("is_desert");
    private static final TagKey<Biome> C_SANDY = c("is_sandy");
    private static final TagKey<Biome> C_DRY = c("is_dry/overworld");
    private static final TagKey<Biome> C_SWAMP = c("is_swamp");
    private static final TagKey<Biome> C_JUNGLE_TREE = c("is_tree/jungle");
    private static final TagKey<Biome> C_SAVANNA_TREE = c("is_tree/savanna");
    private static final TagKey<Biome> C_WASTELAND = c("is_wasteland");
    private static final TagKey<Biome> C_DEAD = c("is_dead");
    private static final TagKey<Biome> C_SPOOKY = c("is_spooky");
    private static final TagKey<Biome> C_MUSHROOM = c("is_mushroom");
    private static final TagKey<Biome> C_STONY_SHORES = c("is_stony_shores");
    private static final TagKey<Biome> C_FLORAL = c("is_floral");
    private static final TagKey<Biome> C_CONIFEROUS = c("is_tree/coniferous");
    private static final TagKey<Biome> C_BIRCH = c("is_birch_forest");

    /**
     * Fingerprint of a modded biome: common tags (#c/#minecraft)
     * + tokens in the id path. Checks run in priority order, PLAINS by default.
     */
    private static BiomeFamily classifyModded(Holder<Biome> b, String p) {
        // Checks return on the first match, so the order decides overlaps. For example, a path
        // "frozen_marsh" hits "frozen" here and never reaches SWAMP. Keywords are plain
        // substrings: "alpine_meadow" matches none of the earlier checks and becomes TAIGA through
        // "pine".
        if (b.is(C_SNOWY) || b.is(C_ICY) || b.is(C_SNOWY_PLAINS) || kw(p, "frozen", "glacier", "icy", "snowy", "frosted")) return SNOWY;
        if (b.is(BiomeTags.IS_BADLANDS) || kw(p, "red_rock", "badlands", "mesa", "sierra")) return BADLANDS;
        // Sandy alone is not enough; the biome must also carry the dry tag, so a sandy biome that
        // is not dry is left for the later checks.
        if (b.is(C_DESERT) || (b.is(C_SANDY) && b.is(C_DRY)) || kw(p, "desert", "mojave", "atacama")) return DESERT;
        if (kw(p, "mangrove")) return MANGROVE;
        if (b.is(C_SWAMP) || kw(p, "bayou", "marsh", "bog", "fen", "wetland", "swamp", "muskeg")) return SWAMP;
        if (kw(p, "sakura", "cherry", "blossom", "wisteria", "jacaranda", "magnolia")) return CHERRY;
        if (b.is(BiomeTags.IS_JUNGLE) || b.is(C_JUNGLE_TREE) || kw(p, "jungle", "rainforest", "tropic")) return JUNGLE;
        if (b.is(BiomeTags.IS_SAVANNA) || b.is(C_SAVANNA_TREE) || kw(p, "savanna", "steppe", "chaparral", "scrubland", "bushland")) return SAVANNA;
        // The "ash" keyword also matches longer words such as "ashen", so any path containing it
        // lands here unless an earlier check matched.
        if (b.is(C_WASTELAND) || b.is(C_DEAD) || kw(p, "ash", "volcan", "dead_sea", "wasteland")) return WASTELAND;
        if (b.is(C_SPOOKY) || kw(p, "black_forest", "ebony", "ominous", "blackwood", "forgotten", "dark")) return DARK_FOREST;
        if (b.is(C_MUSHROOM)) return MUSHROOM;
        if (b.is(C_STONY_SHORES)) return MOUNTAIN;
        if (b.is(BiomeTags.IS_BEACH)) return BEACH;
        if (kw(p, "maple", "autumn", "pumpkin", "seasonal")) return AUTUMN;
        // Vanilla mountain-tagged biomes that are also floral are excluded, so they fall through
        // to the taiga, birch and plains checks.
        if ((mountainTag(b) || (b.is(BiomeTags.IS_MOUNTAIN) && !b.is(C_FLORAL)))
                || kw(p, "peaks", "cliffs", "crag", "spires", "ridges", "highland", "shield", "mountain")) return MOUNTAIN;
        if (b.is(BiomeTags.IS_TAIGA) || b.is(C_CONIFEROUS) || kw(p, "taiga", "boreal", "pine", "fir", "redwood", "conifer")) return TAIGA;
        if (b.is(C_BIRCH) || kw(p, "birch", "aspen")) return BIRCH;
        return PLAINS;
    }

    /**
     * Matching is case-sensitive, and resource location paths are always lowercase, so lowercase
     * keywords are enough.
     */
    private static boolean kw(String p, String... words) {
        for (String w : words) if (p.contains(w)) return true;
        return false;
    }

    /** Any TagKey in "c" namespace starting with "is_mountain" (c:is_mountain, c:is_mountain/peaks, ...). */
    private static boolean mountainTag(Holder<Biome> b) {
        // Every tag on the holder is scanned, but this runs only on a cache miss for a modded
        // biome.
        return b.tags().anyMatch(t -> "c".equals(t.location().getNamespace()) && t.location().getPath().startsWith("is_mountain"));
    }
}
