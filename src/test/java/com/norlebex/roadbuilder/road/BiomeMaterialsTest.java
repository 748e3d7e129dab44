/*
 * Tests how biomes map to a BiomeFamily, the palettes each family gives for NATURAL and PAVED
 * styles, palettes built from blocks registered under a modded biome's name, how RoadPainter picks
 * between user and biome palettes, and RoadConfig.pickWeighted. Helpers make biome holders under
 * the test namespace with given tags, make tags in the "c" namespace, and register plain or wall
 * blocks into the block registry.
 */
package com.norlebex.roadbuilder.road;

import static com.norlebex.roadbuilder.road.BiomeFamily.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import org.junit.jupiter.api.Test;

class BiomeMaterialsTest {
    /**
     * Namespace for the modded biomes and blocks made below; derived palettes are found through
     * blocks whose names share a word with the biome's path, such as basalt_bricks for
     * basalt_deltas_x.
     */
    private static final String NS = "bmtest";

    @SafeVarargs
    private static Holder<Biome> mod(String path, TagKey<Biome>... tags) {
        return Biome.holder(ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath(NS, path)), tags);
    }

    private static TagKey<Biome> c(String path) {
        return TagKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("c", path));
    }

    private static Block reg(String path, boolean wall) {
        BlockBehaviour.Properties p = BlockBehaviour.Properties.of();
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath(NS, path), wall ? new WallBlock(p) : new Block(p));
    }

    private static WeightedBlock w(Block b, int weight) { return new WeightedBlock(b, weight); }

    private static List<WeightedBlock> one(Block b) { return List.of(w(b, 1)); }

    @Test
    void familyFromVanillaKeysTagsAndModdedFingerprints() {
        assertEquals(DESERT, of(Biome.holder(Biomes.DESERT)));
        assertEquals(SNOWY, of(Biome.holder(Biomes.SNOWY_BEACH)));
        assertEquals(SNOWY, of(Biome.holder(Biomes.JAGGED_PEAKS)));
        assertEquals(MANGROVE, of(Biome.holder(Biomes.MANGROVE_SWAMP)));
        assertEquals(MOUNTAIN, of(Biome.holder(Biomes.STONY_SHORE)));
        assertEquals(JUNGLE, of(Biome.holder(Biomes.BAMBOO_JUNGLE)));
        assertEquals(SAVANNA, of(Biome.holder(Biomes.SAVANNA_PLATEAU)));
        // A direct holder has no key, and like a null biome it falls back to PLAINS.
        assertEquals(PLAINS, of(Holder.direct(Biome.holder(Biomes.DESERT).value())));
        assertEquals(PLAINS, of(null));
        // Modded biomes with tags map through them; a floral tag beside the mountain tag yields
        // PLAINS.
        assertEquals(SNOWY, of(mod("tag_a", c("is_snowy"))));
        assertEquals(MOUNTAIN, of(mod("tag_b", c("is_mountain/peaks"))));
        assertEquals(MOUNTAIN, of(mod("tag_c", BiomeTags.IS_MOUNTAIN)));
        assertEquals(PLAINS, of(mod("tag_d", BiomeTags.IS_MOUNTAIN, c("is_floral"))));
        // With no tags, words in the path decide: frozen gives SNOWY, mangrove MANGROVE, and
        // alpine TAIGA.
        assertEquals(SNOWY, of(mod("frozen_marsh")));
        assertEquals(MANGROVE, of(mod("mangrove_swamp")));
        assertEquals(TAIGA, of(mod("alpine_meadow")));
    }

    @Test
    void familyPresetsMergeWeightsAddMossAndPickLining() {
        // Mushroom natural surface: dirt path 6, coarse dirt 4.
        assertEquals(List.of(w(Blocks.DIRT_PATH, 6), w(Blocks.COARSE_DIRT, 4)),
                BiomeRoadPresets.forFamily(MUSHROOM, BiomeStyle.NATURAL).surface());
        // Paved presets add mossy blocks: weight 1 on plains, mossy cobblestone at weight 3 as the
        // fourth entry for taiga.
        assertEquals(List.of(w(Blocks.STONE_BRICKS, 6), w(Blocks.ANDESITE, 3), w(Blocks.CRACKED_STONE_BRICKS, 1), w(Blocks.MOSSY_STONE_BRICKS, 1)),
                BiomeRoadPresets.forFamily(PLAINS, BiomeStyle.PAVED).surface());
        RoadPalettes taiga = BiomeRoadPresets.forFamily(TAIGA, BiomeStyle.PAVED);
        assertEquals(w(Blocks.MOSSY_COBBLESTONE, 3), taiga.surface().get(3));
        assertEquals(one(Blocks.STONE_BRICKS), taiga.tunnel());
        RoadPalettes desert = BiomeRoadPresets.forFamily(DESERT, BiomeStyle.PAVED);
        assertEquals(3, desert.surface().size());
        assertEquals(one(Blocks.CUT_SANDSTONE), desert.tunnel());
        assertEquals(one(Blocks.CUT_RED_SANDSTONE), BiomeRoadPresets.forFamily(BADLANDS, BiomeStyle.NATURAL).tunnel());
    }

    @Test
    void moddedBiomesDerivePalettesFromTheirOwnBlocks() {
        // Paved surface from the basalt blocks: bricks 9, cracked bricks 1, plus mossy stone
        // bricks 1; pillars use the bricks and hangers the wall.
        Block bricks = reg("basalt_bricks", false), cracked = reg("cracked_basalt_bricks", false), post = reg("basalt_brick_wall", true);
        Holder<Biome> deltas = mod("basalt_deltas_x");
        RoadPalettes p = BiomeRoadPresets.forBiome(deltas, BiomeStyle.PAVED);
        assertEquals(List.of(w(bricks, 9), w(cracked, 1), w(Blocks.MOSSY_STONE_BRICKS, 1)), p.surface());
        assertEquals(one(bricks), p.pillar());
        assertEquals(one(post), p.hanger());
        // The natural style builds nothing from these bricks and returns the very PLAINS natural
        // preset object.
        assertSame(BiomeRoadPresets.forFamily(PLAINS, BiomeStyle.NATURAL), BiomeRoadPresets.forBiome(deltas, BiomeStyle.NATURAL));
        // The granite wall is registered as a plain Block, not a WallBlock, so the hanger falls
        // back to cobblestone wall.
        reg("granite_bricks", false);
        reg("granite_brick_wall", false);
        assertEquals(one(Blocks.COBBLESTONE_WALL), BiomeRoadPresets.forBiome(mod("granite_flats"), BiomeStyle.PAVED).hanger());

        // Natural surface: sandstone 6, smooth 2, sand 2, with a sand border; paved: sandstone 7,
        // smooth 3; both tunnels are sandstone.
        Block sandstone = reg("ochre_sandstone", false), smooth = reg("smooth_ochre_sandstone", false), sand = reg("ochre_sand", false);
        RoadPalettes nat = BiomeRoadPresets.forBiome(mod("ochre_dunes"), BiomeStyle.NATURAL);
        RoadPalettes paved = BiomeRoadPresets.forBiome(mod("ochre_dunes"), BiomeStyle.PAVED);
        assertEquals(List.of(w(sandstone, 6), w(smooth, 2), w(sand, 2)), nat.surface());
        assertEquals(one(sand), nat.border());
        assertEquals(List.of(w(sandstone, 7), w(smooth, 3)), paved.surface());
        assertEquals(one(sandstone), nat.tunnel());
        assertEquals(one(sandstone), paved.tunnel());

        // No blocks share the word misty, so the taiga word gives the very TAIGA preset objects
        // for both styles.
        Holder<Biome> plain = mod("misty_taiga_y");
        assertSame(BiomeRoadPresets.forFamily(TAIGA, BiomeStyle.PAVED), BiomeRoadPresets.forBiome(plain, BiomeStyle.PAVED));
        assertSame(BiomeRoadPresets.forFamily(TAIGA, BiomeStyle.NATURAL), BiomeRoadPresets.forBiome(plain, BiomeStyle.NATURAL));
    }

    @Test
    void painterPrefersUserOrBiomePalettesByStyle() {
        ServerLevel level = new ServerLevel();
        // Every position reports desert.
        level.setBiomeSource(pos -> Biome.holder(Biomes.DESERT));
        BlockPos pos = new BlockPos(3, 64, -5);
        RoadConfig user = RoadConfig.DEFAULT.withSurface(one(Blocks.OAK_PLANKS)).withBorder(one(Blocks.OAK_LOG));
        RoadPainter off = new RoadPainter(level, user);
        // With the default biome style the user's surface and border are used, pillars fall back
        // to the surface block, and the lining is the desert preset's cut sandstone until a tunnel
        // palette is set.
        assertSame(Blocks.OAK_PLANKS, off.surface(pos, false).getBlock());
        assertSame(Blocks.OAK_LOG, off.surface(pos, true).getBlock());
        assertSame(Blocks.OAK_PLANKS, off.pillar(pos).getBlock());
        assertSame(Blocks.CUT_SANDSTONE, off.lining(pos).getBlock());
        assertSame(Blocks.GLOWSTONE, new RoadPainter(level, user.withTunnel(one(Blocks.GLOWSTONE))).lining(pos).getBlock());

        RoadConfig paved = user.withTerrain(TerrainSettings.DEFAULT.withBiomeStyle(BiomeStyle.PAVED));
        RoadPainter auto = new RoadPainter(level, paved);
        // Under PAVED the surface is the desert preset picked at the same position, border and
        // pillars come from the desert preset too, and only a pillar palette set by the user
        // replaces the preset's.
        assertEquals(paved.pickWeighted(BiomeRoadPresets.forFamily(DESERT, BiomeStyle.PAVED).surface(), pos), auto.surface(pos, false));
        assertSame(Blocks.SMOOTH_SANDSTONE, auto.surface(pos, true).getBlock());
        assertSame(Blocks.SANDSTONE, auto.pillar(pos).getBlock());
        assertSame(Blocks.BEDROCK, new RoadPainter(level, paved.withPillar(one(Blocks.BEDROCK))).pillar(pos).getBlock());
    }

    @Test
    void pickWeightedFollowsWeightsAndSeed() {
        RoadConfig cfg = RoadConfig.DEFAULT, other = cfg.withSeed(987654321L);
        BlockPos o = new BlockPos(0, 64, 0);
        // An empty list yields stone and a single entry yields its block.
        assertSame(Blocks.STONE, cfg.pickWeighted(List.of(), o).getBlock());
        assertSame(Blocks.DIRT, cfg.pickWeighted(one(Blocks.DIRT), o).getBlock());
        List<WeightedBlock> heavy = List.of(w(Blocks.DIRT, 99), w(Blocks.GRAVEL, 1)), even = List.of(w(Blocks.DIRT, 1), w(Blocks.GRAVEL, 1));
        int light = 0, dirt = 0;
        boolean differs = false;
        // Over 200 positions a 99:1 list should give about 2 gravel picks, allowed 1 to 10; an
        // even list about 100 dirt, allowed 61 to 139. The same position must repeat its pick, and
        // another seed must change at least one.
        for (int i = 0; i < 200; i++) {
            BlockPos p = new BlockPos(i, 64, 7 * i);
            if (cfg.pickWeighted(heavy, p).is(Blocks.GRAVEL)) light++;
            Block b = cfg.pickWeighted(even, p).getBlock();
            if (b == Blocks.DIRT) dirt++;
            assertSame(b, cfg.pickWeighted(even, new BlockPos(i, 64, 7 * i)).getBlock());
            differs |= b != other.pickWeighted(even, p).getBlock();
        }
        assertTrue(light >= 1 && light <= 10, "light picks: " + light);
        assertTrue(dirt > 60 && dirt < 140, "dirt picks: " + dirt);
        assertTrue(differs);
    }
}
