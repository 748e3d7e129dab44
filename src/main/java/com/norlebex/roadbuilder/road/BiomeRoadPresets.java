/*
 * Maps a biome holder and a road style to a RoadPalettes set of weighted block lists. The static
 * initializer fills two per-family tables, NATURAL and PAVED, and natural() and paved() turn one
 * table entry into surface, border, retain, field, post and lining lists, with merge() folding
 * duplicate blocks together. forBiome checks whether the biome's key has a namespace other than
 * "minecraft". For such biomes it first tries to build materials from blocks registered in that
 * namespace, with ids made from the words of the biome path, and caches the outcome per holder.
 * Otherwise it defers to forFamily, which builds each family preset once and caches it.
 */
package com.norlebex.roadbuilder.road;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.WallBlock;

/**
 * Biome-themed road presets, cached per {@link BiomeFamily} and style.
 *
 * <p>Vanilla biomes use hand-picked materials per family; modded biomes try to derive their
 * palettes from blocks named after the biome in the same namespace:
 * <ul>
 *   <li>{@link BiomeStyle#NATURAL} &rarr; core + patches + worn ruts, with a shoulder border.</li>
 *   <li>{@link BiomeStyle#PAVED} &rarr; field + alternate + wear blocks, with optional moss and a curb.</li>
 * </ul>
 */
public final class BiomeRoadPresets {

    /** Natural (path) materials for a biome family, used for the {@code NATURAL} surface and border. */
    private record Natural(Block core, Block patch, Block rut, List<Block> shoulder) {}

    /** Paved materials for a biome family. */
    private record Paved(Block field, Block alt, Block wear, Block mossy, double moss,
                         Block curb, Block retain, Block post) {}

    /**
     * Hand-picked materials per family. Lookups fall back to the PLAINS entry when a family has no
     * entry of its own.
     */
    private static final Map<BiomeFamily, Natural> NATURAL = new EnumMap<>(BiomeFamily.class);
    private static final Map<BiomeFamily, Paved> PAVED = new EnumMap<>(BiomeFamily.class);

    static {
        //            core                 patch               rut                   shoulder
        Natural plains = new Natural(Blocks.DIRT_PATH, Blocks.GRAVEL, Blocks.COARSE_DIRT,
                List.of(Blocks.COARSE_DIRT, Blocks.DIRT, Blocks.ROOTED_DIRT));
        // Several families share one record instance, for example DESERT and BEACH both use
        // desert, so they resolve to identical palettes.
        NATURAL.put(BiomeFamily.PLAINS, plains);
        // Patch and rut are both COARSE_DIRT here, so merge() combines them and the surface
        // becomes DIRT_PATH 6 and COARSE_DIRT 4.
        NATURAL.put(BiomeFamily.MUSHROOM, new Natural(Blocks.DIRT_PATH, Blocks.COARSE_DIRT, Blocks.COARSE_DIRT,
                List.of(Blocks.COARSE_DIRT, Blocks.DIRT)));
        NATURAL.put(BiomeFamily.BIRCH, new Natural(Blocks.DIRT_PATH, Blocks.GRAVEL, Blocks.COARSE_DIRT,
                List.of(Blocks.COARSE_DIRT, Blocks.ROOTED_DIRT)));
        NATURAL.put(BiomeFamily.TAIGA, new Natural(Blocks.DIRT_PATH, Blocks.GRAVEL, Blocks.COARSE_DIRT,
                List.of(Blocks.PODZOL, Blocks.COARSE_DIRT)));
        NATURAL.put(BiomeFamily.DARK_FOREST, new Natural(Blocks.DIRT_PATH, Blocks.PODZOL, Blocks.COARSE_DIRT,
                List.of(Blocks.ROOTED_DIRT, Blocks.PODZOL)));
        Natural desert = new Natural(Blocks.SANDSTONE, Blocks.SMOOTH_SANDSTONE, Blocks.SAND,
                List.of(Blocks.SAND));
        NATURAL.put(BiomeFamily.DESERT, desert);
        NATURAL.put(BiomeFamily.BEACH, desert);
        NATURAL.put(BiomeFamily.BADLANDS, new Natural(Blocks.RED_SANDSTONE, Blocks.SMOOTH_RED_SANDSTONE, Blocks.TERRACOTTA,
                List.of(Blocks.RED_SAND, Blocks.COARSE_DIRT)));
        NATURAL.put(BiomeFamily.SNOWY, new Natural(Blocks.DIRT_PATH, Blocks.GRAVEL, Blocks.COARSE_DIRT,
                List.of(Blocks.GRAVEL, Blocks.SNOW_BLOCK)));
        Natural swamp = new Natural(Blocks.PACKED_MUD, Blocks.DIRT_PATH, Blocks.MUD,
                List.of(Blocks.MUD, Blocks.ROOTED_DIRT));
        NATURAL.put(BiomeFamily.SWAMP, swamp);
        NATURAL.put(BiomeFamily.MANGROVE, swamp);
        NATURAL.put(BiomeFamily.JUNGLE, new Natural(Blocks.DIRT_PATH, Blocks.MOSS_BLOCK, Blocks.COARSE_DIRT,
                List.of(Blocks.ROOTED_DIRT, Blocks.MOSS_BLOCK)));
        NATURAL.put(BiomeFamily.SAVANNA, new Natural(Blocks.DIRT_PATH, Blocks.PACKED_MUD, Blocks.COARSE_DIRT,
                List.of(Blocks.COARSE_DIRT, Blocks.DIRT)));
        NATURAL.put(BiomeFamily.CHERRY, new Natural(Blocks.DIRT_PATH, Blocks.GRAVEL, Blocks.COARSE_DIRT,
                List.of(Blocks.ROOTED_DIRT, Blocks.DIRT)));
        NATURAL.put(BiomeFamily.MOUNTAIN, new Natural(Blocks.DIRT_PATH, Blocks.GRAVEL, Blocks.COARSE_DIRT,
                List.of(Blocks.GRAVEL, Blocks.COARSE_DIRT)));
        NATURAL.put(BiomeFamily.AUTUMN, new Natural(Blocks.DIRT_PATH, Blocks.GRAVEL, Blocks.COARSE_DIRT,
                List.of(Blocks.ROOTED_DIRT, Blocks.PODZOL)));
        NATURAL.put(BiomeFamily.WASTELAND, new Natural(Blocks.DIRT_PATH, Blocks.COARSE_DIRT, Blocks.GRAVEL,
                List.of(Blocks.COARSE_DIRT, Blocks.GRAVEL)));

        //            field                alt                 wear                       mossy               moss   curb                  retain                post
        Paved plainsP = new Paved(Blocks.STONE_BRICKS, Blocks.ANDESITE, Blocks.CRACKED_STONE_BRICKS, Blocks.MOSSY_STONE_BRICKS, 0.12, Blocks.POLISHED_ANDESITE, Blocks.STONE_BRICKS, Blocks.COBBLESTONE_WALL);
        // The moss column is a fraction that paved() scales to a weight of round(moss * 10) with a
        // minimum of 1. Here 0.12 gives 1.2, which rounds to 1.
        PAVED.put(BiomeFamily.PLAINS, plainsP);
        PAVED.put(BiomeFamily.MUSHROOM, plainsP);
        PAVED.put(BiomeFamily.BIRCH, plainsP);
        PAVED.put(BiomeFamily.TAIGA, new Paved(Blocks.COBBLESTONE, Blocks.ANDESITE, Blocks.GRAVEL, Blocks.MOSSY_COBBLESTONE, 0.30, Blocks.STONE_BRICKS, Blocks.MOSSY_COBBLESTONE, Blocks.MOSSY_COBBLESTONE_WALL));
        PAVED.put(BiomeFamily.DARK_FOREST, new Paved(Blocks.STONE_BRICKS, Blocks.MOSSY_STONE_BRICKS, Blocks.CRACKED_STONE_BRICKS, Blocks.MOSS_BLOCK, 0.30, Blocks.MOSSY_COBBLESTONE, Blocks.MOSSY_COBBLESTONE, Blocks.MOSSY_COBBLESTONE_WALL));
        // A null mossy block with moss 0 means paved() adds no moss entry, so this surface holds
        // only field, alt and wear.
        Paved desertP = new Paved(Blocks.CUT_SANDSTONE, Blocks.SMOOTH_SANDSTONE, Blocks.SANDSTONE, null, 0, Blocks.SMOOTH_SANDSTONE, Blocks.SANDSTONE, Blocks.SANDSTONE_WALL);
        PAVED.put(BiomeFamily.DESERT, desertP);
        PAVED.put(BiomeFamily.BEACH, desertP);
        PAVED.put(BiomeFamily.BADLANDS, new Paved(Blocks.CUT_RED_SANDSTONE, Blocks.SMOOTH_RED_SANDSTONE, Blocks.RED_SANDSTONE, null, 0, Blocks.TERRACOTTA, Blocks.RED_SANDSTONE, Blocks.RED_SANDSTONE_WALL));
        PAVED.put(BiomeFamily.SNOWY, new Paved(Blocks.STONE_BRICKS, Blocks.COBBLESTONE, Blocks.CRACKED_STONE_BRICKS, null, 0, Blocks.COBBLESTONE, Blocks.COBBLESTONE, Blocks.COBBLESTONE_WALL));
        // Alt and wear are both PACKED_MUD, so after merging that block carries weight 3 + 1 = 4
        // beside MUD_BRICKS at 6.
        Paved swampP = new Paved(Blocks.MUD_BRICKS, Blocks.PACKED_MUD, Blocks.PACKED_MUD, Blocks.MOSS_BLOCK, 0.35, Blocks.MOSSY_COBBLESTONE, Blocks.MUD_BRICKS, Blocks.MUD_BRICK_WALL);
        PAVED.put(BiomeFamily.SWAMP, swampP);
        PAVED.put(BiomeFamily.MANGROVE, swampP);
        // Alt and mossy are the same block here, so merge() collapses them into a single entry
        // whose weight is their sum.
        PAVED.put(BiomeFamily.JUNGLE, new Paved(Blocks.STONE_BRICKS, Blocks.MOSSY_STONE_BRICKS, Blocks.CRACKED_STONE_BRICKS, Blocks.MOSSY_STONE_BRICKS, 0.45, Blocks.MOSSY_COBBLESTONE, Blocks.MOSSY_COBBLESTONE, Blocks.MOSSY_COBBLESTONE_WALL));
        PAVED.put(BiomeFamily.SAVANNA, new Paved(Blocks.MUD_BRICKS, Blocks.PACKED_MUD, Blocks.COARSE_DIRT, null, 0, Blocks.TERRACOTTA, Blocks.MUD_BRICKS, Blocks.MUD_BRICK_WALL));
        PAVED.put(BiomeFamily.CHERRY, new Paved(Blocks.POLISHED_ANDESITE, Blocks.ANDESITE, Blocks.COBBLESTONE, null, 0, Blocks.STONE_BRICKS, Blocks.STONE_BRICKS, Blocks.STONE_BRICK_WALL));
        PAVED.put(BiomeFamily.MOUNTAIN, new Paved(Blocks.POLISHED_ANDESITE, Blocks.ANDESITE, Blocks.COBBLESTONE, null, 0, Blocks.STONE_BRICKS, Blocks.COBBLESTONE, Blocks.COBBLESTONE_WALL));
        PAVED.put(BiomeFamily.AUTUMN, new Paved(Blocks.STONE_BRICKS, Blocks.ANDESITE, Blocks.CRACKED_STONE_BRICKS, Blocks.MOSSY_STONE_BRICKS, 0.15, Blocks.POLISHED_ANDESITE, Blocks.STONE_BRICKS, Blocks.COBBLESTONE_WALL));
        PAVED.put(BiomeFamily.WASTELAND, new Paved(Blocks.COBBLESTONE, Blocks.ANDESITE, Blocks.GRAVEL, null, 0, Blocks.POLISHED_ANDESITE, Blocks.COBBLESTONE, Blocks.COBBLESTONE_WALL));
    }

    /** The lining block for a biome family. */
    public static Block lining(BiomeFamily family) {
        // Switching on a null family throws NullPointerException. Any family not listed gets
        // STONE_BRICKS.
        return switch (family) {
            case DESERT, BEACH -> Blocks.CUT_SANDSTONE;
            case BADLANDS -> Blocks.CUT_RED_SANDSTONE;
            default -> Blocks.STONE_BRICKS;
        };
    }

    /** Cache per family per style (vanilla look). */
    private static final Map<BiomeFamily, RoadPalettes> NATURAL_CACHE = new EnumMap<>(BiomeFamily.class);
    /**
     * Filled lazily by forFamily. These EnumMaps are read and written only inside that
     * synchronized method, which keeps concurrent callers from corrupting them.
     */
    private static final Map<BiomeFamily, RoadPalettes> PAVED_CACHE = new EnumMap<>(BiomeFamily.class);
    /** Cache of registry-derived palettes for modded biomes only, keyed by biome holder. */
    private static final Map<Holder<Biome>, Optional<RoadPalettes>> MODDED_PAVED = new ConcurrentHashMap<>();
    /**
     * Values are wrapped in Optional because ConcurrentHashMap cannot hold null. A failed
     * derivation is stored as empty, so it is not attempted again for the same holder.
     */
    private static final Map<Holder<Biome>, Optional<RoadPalettes>> MODDED_NATURAL = new ConcurrentHashMap<>();

    /**
     * Palettes for a biome and a {@link BiomeStyle}. Vanilla → hand-tuned {@link BiomeFamily} preset;
     * modded → palette <em>derived from the biome's own signature blocks</em>, falling back to the
     * family preset if not derivable.
     */
    public static RoadPalettes forBiome(Holder<Biome> biome, BiomeStyle style) {
        BiomeFamily family = BiomeFamily.of(biome);
        // A null biome, or a holder without a registry key, counts as vanilla and goes straight to
        // the family preset.
        boolean modded = biome != null && biome.unwrapKey()
                .map(k -> !"minecraft".equals(k.location().getNamespace())).orElse(false);
        // Every style other than NATURAL, including OFF, takes the paved branch.
        if (style == BiomeStyle.NATURAL) {
            if (modded) {
                // computeIfAbsent applies the derivation at most once per holder. The family
                // passed on that first call is the one baked into the cached palette.
                var derived = MODDED_NATURAL.computeIfAbsent(biome, h -> Optional.ofNullable(moddedNatural(h, family)));
                if (derived.isPresent()) return derived.get();
            }
            return forFamily(family, BiomeStyle.NATURAL);
        } else {
            if (modded) {
                var derived = MODDED_PAVED.computeIfAbsent(biome, h -> Optional.ofNullable(moddedPaved(h, family)));
                if (derived.isPresent()) return derived.get();
            }
            return forFamily(family, BiomeStyle.PAVED);
        }
    }

    /** The "look" palettes for a biome family and style (vanilla cached). */
    public static synchronized RoadPalettes forFamily(BiomeFamily family, BiomeStyle style) {
        // As in forBiome, OFF falls through to the paved preset.
        if (style == BiomeStyle.NATURAL) {
            // Natural palettes also need the family's paved entry, because their retain, field and
            // post lists come from it. Both lookups fall back to PLAINS.
            return NATURAL_CACHE.computeIfAbsent(family,
                    f -> natural(NATURAL.getOrDefault(f, NATURAL.get(BiomeFamily.PLAINS)), PAVED.getOrDefault(f, PAVED.get(BiomeFamily.PLAINS)), lining(f)));
        }
        return PAVED_CACHE.computeIfAbsent(family,
                f -> paved(PAVED.getOrDefault(f, PAVED.get(BiomeFamily.PLAINS)), lining(f)));
    }

    private static RoadPalettes natural(Natural n, Paved p, Block lining) {
        // Core, patch and rut weigh 6, 2 and 2 out of 10. For plains that gives DIRT_PATH 6,
        // GRAVEL 2 and COARSE_DIRT 2.
        List<WeightedBlock> surface = merge(List.of(new WeightedBlock(n.core(), 6), new WeightedBlock(n.patch(), 2), new WeightedBlock(n.rut(), 2)));
        // Each shoulder block gets weight 1, and a repeated shoulder block is merged into weight
        // 2.
        List<WeightedBlock> border = merge(n.shoulder().stream().map(b -> new WeightedBlock(b, 1)).toList());
        // The third to sixth arguments are single-entry lists of the retain, field, post and
        // lining blocks, in the same order paved() passes them.
        return new RoadPalettes(surface, border, List.of(new WeightedBlock(p.retain(), 1)), List.of(new WeightedBlock(p.field(), 1)), List.of(new WeightedBlock(p.post(), 1)), List.of(new WeightedBlock(lining, 1)));
    }

    private static RoadPalettes paved(Paved p, Block lining) {
        List<WeightedBlock> surface = new ArrayList<>();
        surface.add(new WeightedBlock(p.field(), 6));
        surface.add(new WeightedBlock(p.alt(), 3));
        surface.add(new WeightedBlock(p.wear(), 1));
        // The moss entry is added only when a mossy block exists and its fraction is positive.
        // TAIGA's 0.30 becomes weight 3.
        if (p.mossy() != null && p.moss() > 0) surface.add(new WeightedBlock(p.mossy(), Math.max(1, (int) Math.round(p.moss() * 10))));
        // Unlike natural(), the border here is the single curb block rather than a weighted
        // shoulder mix.
        return new RoadPalettes(merge(surface), List.of(new WeightedBlock(p.curb(), 1)), List.of(new WeightedBlock(p.retain(), 1)), List.of(new WeightedBlock(p.field(), 1)), List.of(new WeightedBlock(p.post(), 1)), List.of(new WeightedBlock(lining, 1)));
    }

    /** Merge duplicate blocks (summing weights, capped at 99) so the final palette is canonical. */
    private static List<WeightedBlock> merge(List<WeightedBlock> in) {
        // A linear scan that keeps each block at the position of its first occurrence. Blocks are
        // compared by identity, so [DIRT_PATH 6, COARSE_DIRT 2, COARSE_DIRT 2] becomes [DIRT_PATH
        // 6, COARSE_DIRT 4].
        List<WeightedBlock> out = new ArrayList<>();
        for (WeightedBlock wb : in) {
            boolean merged = false;
            for (int i = 0; i < out.size(); i++) {
                if (out.get(i).block() == wb.block()) {
                    // The cap is applied at each addition, so a block's weight never rises above
                    // 99.
                    out.set(i, out.get(i).withWeight(Math.min(99, out.get(i).weight() + wb.weight())));
                    merged = true;
                    break;
                }
            }
            if (!merged) out.add(wb);
        }
        // Returns an unmodifiable copy, and List.copyOf throws on a null element.
        return List.copyOf(out);
    }

    // ------------------------------------------------------------------
    // Biome-signature derivation (modded biomes)
    // ------------------------------------------------------------------

    private static Block find(String ns, String path) {
        // tryBuild returns null for characters that are not valid in an id, so malformed names are
        // skipped instead of throwing.
        ResourceLocation id = ResourceLocation.tryBuild(ns, path);
        if (id == null) return null;
        // A lookup that yields AIR is treated as absent, so callers only ever see a real block or
        // null.
        return BuiltInRegistries.BLOCK.getOptional(id).filter(b -> b != Blocks.AIR).orElse(null);
    }

    /** Contiguous runs of up to {@code len} tokens from a biome path, longest first. */
    private static List<String> runs(String path, int len) {
        // Example: "red_rock_canyon" gives red_rock_canyon, red_rock, red, rock_canyon, rock and
        // canyon before sorting.
        String[] t = path.split("_");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < t.length; i++)
            for (int j = Math.min(len, t.length - i); j >= 1; j--)
                out.add(String.join("_", Arrays.copyOfRange(t, i, i + j)));
        // The sort is by character count, not by token count, and it is stable. The example above
        // ends as red_rock_canyon, rock_canyon, red_rock, canyon, rock, red.
        out.sort((a, b) -> Integer.compare(b.length(), a.length()));
        return out;
    }

    /** The first non-null block, or null. */
    private static Block first(Block... options) {
        // Used to build fallback chains in which the later arguments are the less specific
        // choices.
        for (Block b : options) if (b != null) return b;
        return null;
    }

    /** Paved palette built from this modded biome's own named materials (its brick or sandstone family). */
    private static RoadPalettes moddedPaved(Holder<Biome> biome, BiomeFamily family) {
        // Returning null tells forBiome to cache an empty result and use the family preset.
        ResourceKey<Biome> key = biome.unwrapKey().orElse(null);
        if (key == null) return null;
        String ns = key.location().getNamespace();
        // The base family entry supplies the moss fraction, whether mossy blocks are wanted at
        // all, and the curb and post fallbacks.
        Paved base = PAVED.getOrDefault(family, PAVED.get(BiomeFamily.PLAINS));

        // Tokens are tried longest first, and within each token the bricks route comes before the
        // sandstone route. The first hit returns at once.
        for (String token : runs(key.location().getPath(), 3)) {
            // The token "pale" is looked up as "pale_mud", so it matches ids such as
            // pale_mud_bricks.
            String t = token.equals("pale") ? "pale_mud" : token;
            Block main = find(ns, t + "_bricks");
            if (main != null) {
                Block packed = find(ns, "packed_" + t);
                Block tiles = find(ns, t + "_tiles");
                // Alt prefers packed_t, then t_tiles, then repeats the main bricks.
                Block alt = first(packed, tiles, main);
                Block wear = first(find(ns, "cracked_" + t + "_bricks"), tiles, alt);
                // A mossy block is used only if the base family has one, and the biome's own mossy
                // bricks win over the base block.
                Block mossy = base.mossy() != null ? first(find(ns, "mossy_" + t + "_bricks"), base.mossy()) : null;
                // The curb takes the first of polished_t, tiles and t_pillar that exists, and
                // otherwise the family's curb.
                Block curb = first(find(ns, "polished_" + t), tiles, find(ns, t + "_pillar"), base.curb());
                Block wall = find(ns, t + "_brick_wall");
                // A result that is null or not a WallBlock fails the instanceof check, so the next
                // candidate id is tried.
                if (!(wall instanceof WallBlock)) wall = find(ns, t + "_bricks_wall");
                if (!(wall instanceof WallBlock)) wall = base.post();
                // The main bricks also serve as the retain block. The lining still comes from the
                // family, not from the biome's own blocks.
                return paved(new Paved(main, alt, wear, mossy, base.moss(), curb, main, wall), lining(family));
            }
            // Reached only when this token has no t_bricks block.
            Block sandstone = find(ns, t + "_sandstone");
            if (sandstone != null) {
                Block cut = find(ns, "cut_" + t + "_sandstone");
                Block smooth = find(ns, "smooth_" + t + "_sandstone");
                Block wall = find(ns, t + "_sandstone_wall");
                if (!(wall instanceof WallBlock)) wall = base.post();
                Block sandMain = first(cut, sandstone);
                // The sandstone route has no moss, and it uses the main block as lining in place
                // of the family lining.
                return paved(new Paved(sandMain, first(smooth, sandstone), sandstone, null, 0, first(smooth, sandstone), sandstone, wall), sandMain);
            }
        }
        return null;
    }

    /** Natural palette built from this modded biome's own ground (its sandstone family). */
    private static RoadPalettes moddedNatural(Holder<Biome> biome, BiomeFamily family) {
        ResourceKey<Biome> key = biome.unwrapKey().orElse(null);
        if (key == null) return null;
        String ns = key.location().getNamespace();
        // Only runs of up to two tokens are tried, and only the sandstone route, so a biome
        // without a matching t_sandstone block derives nothing.
        for (String t : runs(key.location().getPath(), 2)) {
            Block sandstone = find(ns, t + "_sandstone");
            if (sandstone != null) {
                Block smooth = find(ns, "smooth_" + t + "_sandstone");
                Block sand = find(ns, t + "_sand");
                Block cut = find(ns, "cut_" + t + "_sandstone");
                // Both the rut and the single shoulder block fall back to sandstone when no t_sand
                // block exists.
                Natural n = new Natural(sandstone, first(smooth, sandstone), first(sand, sandstone), List.of(first(sand, sandstone)));
                // The fallback here is DESERT rather than PLAINS. Only its post block is used.
                Paved p = PAVED.getOrDefault(family, PAVED.get(BiomeFamily.DESERT));
                // The built Paved supplies retain = sandstone, field = cut or sandstone and the
                // family post. Cut sandstone, when present, is also the lining.
                return natural(n, new Paved(first(cut, sandstone), sandstone, sandstone, null, 0, sandstone, sandstone, p.post()), first(cut, sandstone));
            }
        }
        return null;
    }

    /**
     * The class holds only static members, and the private constructor blocks instantiation.
     */
    private BiomeRoadPresets() {
    }
}
