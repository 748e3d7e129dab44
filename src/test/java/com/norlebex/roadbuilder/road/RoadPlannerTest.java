/*
 * Tests RoadPlanner.plan against small hand-built levels. world fills dirt up to y 64 and adds
 * boxes of one block, while at, get and used read the returned plan by position or by border flag.
 * Most roads run along the x axis from A to B at y 64, so the deck replaces the top dirt layer and
 * z spans the width. The cases cover the plan's bookkeeping, route shape, elevation, width and
 * border, materials, terraforming, tunnels, the three bridge modes and truncation.
 */
package com.norlebex.roadbuilder.road;

import static org.junit.jupiter.api.Assertions.*;

import com.norlebex.roadbuilder.road.RoadPlanner.PlannedBlock;
import com.norlebex.roadbuilder.road.RoadPlanner.RoadPlan;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RoadPlannerTest {
    /**
     * Both points sit on the top dirt layer, so the deck runs from x 0 to 20 at y 64.
     */
    private static final BlockPos A = new BlockPos(0, 64, 0), B = new BlockPos(20, 64, 0);
    private static final Block AIR = Blocks.AIR, STONE = Blocks.STONE, PLANK = Blocks.OAK_PLANKS;

    /** Dirt from y 50 to 64 over x -10..40, z -10..10, then the boxes given as x0,y0,z0,x1,y1,z1 of the block. */
    private static ServerLevel world(Block block, int... boxes) {
        ServerLevel level = new ServerLevel();
        box(level, Blocks.DIRT, -10, 50, -10, 40, 64, 10);
        // Boxes are read six ints at a time, in the order x0, y0, z0, x1, y1, z1.
        for (int i = 0; i < boxes.length; i += 6)
            box(level, block, boxes[i], boxes[i + 1], boxes[i + 2], boxes[i + 3], boxes[i + 4], boxes[i + 5]);
        return level;
    }

    /**
     * Bounds are inclusive on every axis, so a box from 10,66,0 to 10,66,0 is one block.
     */
    private static void box(ServerLevel l, Block b, int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
            l.setBlock(new BlockPos(x, y, z), b.defaultBlockState(), 3);
    }

    private static RoadConfig cfg(BlockPos... points) {
        return RoadConfig.DEFAULT.withPoints(List.of(points));
    }

    private static PlannedBlock get(RoadPlan plan, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        // A linear scan that returns the first planned block at the position, or null when there
        // is none.
        return plan.blocks().stream().filter(b -> b.pos().equals(pos)).findFirst().orElse(null);
    }

    /** The block planned at x y z, null if none. */
    private static Block at(RoadPlan plan, int x, int y, int z) {
        PlannedBlock b = get(plan, x, y, z);
        return b == null ? null : b.state().getBlock();
    }

    private static Set<Block> used(RoadPlan plan, boolean border) {
        // Collects the distinct blocks used on border positions, or on non-border positions.
        return plan.blocks().stream().filter(b -> b.border() == border).map(b -> b.state().getBlock()).collect(Collectors.toSet());
    }

    @Test
    void planOnlyReadsTheWorldAndPlansEachBlockOnce() {
        // One stone block two above the deck at x 10, and water right above the deck at x 12.
        ServerLevel level = world(STONE, 10, 66, 0, 10, 66, 0);
        level.setBlock(new BlockPos(12, 65, 0), Blocks.WATER.defaultBlockState(), 3);
        RoadConfig c = cfg(A, B).withTerrain(TerrainSettings.DEFAULT.withTerraform(true));
        // A single point gives no route and so an empty plan.
        assertTrue(RoadPlanner.plan(level, cfg(A)).blocks().isEmpty());
        RoadPlan plan = RoadPlanner.plan(level, c);
        // Planning twice from the same level gives an equal plan.
        assertEquals(plan, RoadPlanner.plan(level, c));
        assertFalse(plan.truncated());
        // 21 x 5 deck blocks replace the dirt (places), the block over the deck is dug, the water never.
        assertEquals(105, plan.placeCount());
        assertEquals(1, plan.digCount());
        assertEquals(STONE, at(plan, 10, 64, 0));
        assertEquals(AIR, at(plan, 10, 66, 0));
        // The water above the deck is neither dug nor replaced.
        assertNull(at(plan, 12, 65, 0));
        assertEquals(plan.blocks().size(), plan.blocks().stream().map(PlannedBlock::pos).distinct().count());
        // requirements lists only placed blocks; the dug stone adds nothing.
        assertEquals(Map.of(STONE.asItem(), 105), plan.requirements());
        // Applying every planned block and then planning again gives an empty plan, because blocks
        // already in their planned state are skipped.
        for (PlannedBlock b : plan.blocks()) level.setBlock(b.pos(), b.state(), 3);
        assertTrue(RoadPlanner.plan(level, c).blocks().isEmpty());
    }

    @Test
    void routeRunsThroughThePointsInOrderAndSmoothingRoundsTheCorner() {
        ServerLevel level = world(STONE);
        // The route goes along +x to B, then turns a right angle toward +z.
        RoadConfig c = cfg(A, B, new BlockPos(20, 64, 20));
        RoadPlan sharp = RoadPlanner.plan(level, c.withSmoothing(0)), round = RoadPlanner.plan(level, c.withSmoothing(4));
        // With no smoothing each leg is straight: (10,64,0) is on the first leg, (20,64,10) is on
        // the second, and nothing lies at (10,64,10) inside the corner.
        assertEquals(STONE, at(sharp, 10, 64, 0));
        assertEquals(STONE, at(sharp, 20, 64, 10));
        assertNull(at(sharp, 10, 64, 10));
        // Straight legs meet in a square corner; smoothing cuts across it.
        assertEquals(STONE, at(sharp, 22, 64, 3));
        assertNull(at(sharp, 14, 64, 3));
        // (22,64,3) is the second leg's outer column, x 20 + 2. Smoothing 4 drops it and paves
        // (14,64,3) inside the corner instead.
        assertNull(at(round, 22, 64, 3));
        assertEquals(STONE, at(round, 14, 64, 3));
    }

    @Test
    void elevationModesAndOffset() {
        // A dirt mound two blocks high over x 6..14 and y 65..66, so the ground at x 10 tops out
        // at 66.
        ServerLevel level = world(Blocks.DIRT, 6, 65, -5, 14, 66, 5);
        // The end point is 10 blocks higher than A, and smoothing 0 keeps the grade straight.
        RoadConfig c = cfg(A, new BlockPos(20, 74, 0)).withSmoothing(0);
        RoadPlan smooth = RoadPlanner.plan(level, c);
        // SMOOTH grades between the points whatever the ground: at x 10, halfway along, the deck
        // is at 64 + 5 = 69, and the mound's top at 66 is left alone.
        assertEquals(STONE, at(smooth, 10, 69, 0));
        assertNull(at(smooth, 10, 66, 0));
        RoadConfig t = c.withElevation(ElevationMode.TERRAIN);
        RoadPlan terrain = RoadPlanner.plan(level, t), raised = RoadPlanner.plan(level, t.withYOffset(2));
        // TERRAIN follows the ground instead: the deck is at 64 on open dirt at x 2 and at 66 on
        // the mound at x 10, not at the graded 69.
        assertEquals(STONE, at(terrain, 2, 64, 0));
        assertEquals(STONE, at(terrain, 10, 66, 0));
        assertNull(at(terrain, 10, 69, 0));
        // The y offset lifts the ground-following deck by 2 at both places.
        assertEquals(STONE, at(raised, 2, 66, 0));
        assertEquals(STONE, at(raised, 10, 68, 0));
        var path = RoadPlanner.samplePath(level, t);
        // There is one sample per block from x 0 to 20. Each sample's y is one above its deck
        // block (65 over 64, 67 over 66), and its x is the block centre, 10.5 at index 10.
        assertEquals(21, path.size());
        assertEquals(65, path.get(2).y);
        assertEquals(67, path.get(10).y);
        assertEquals(10.5, path.get(10).x);
    }

    @Test
    void widthThicknessAndBorder() {
        ServerLevel level = world(STONE);
        // Thickness 2 makes the deck two blocks deep, at y 63 and 64.
        RoadConfig c = cfg(A, B).withThickness(2).withBorder(List.of(new WeightedBlock(Blocks.COBBLESTONE, 1)));
        RoadPlan plan = RoadPlanner.plan(level, c);
        // Width 5 spans z -2..2. The outer columns are border, drawn from the cobblestone palette
        // and flagged border on every layer, as at y 63 on z 2.
        assertEquals(Blocks.COBBLESTONE, at(plan, 10, 64, -2));
        assertTrue(get(plan, 10, 63, 2).border());
        assertFalse(get(plan, 10, 63, 1).border());
        assertEquals(STONE, at(plan, 10, 64, 0));
        assertNull(at(plan, 10, 64, 3));
        // Nothing is planned past the width (z 3) or below the thickness (y 62).
        assertNull(at(plan, 10, 62, 0));
        // With the border off, the edge columns use the surface palette and lose the border flag.
        PlannedBlock off = get(RoadPlanner.plan(level, c.withBorderEnabled(false)), 10, 64, -2);
        assertEquals(STONE, off.state().getBlock());
        assertFalse(off.border());
        // Width 2: one column more on the left of the heading, and no border below width 3.
        RoadPlan narrow = RoadPlanner.plan(level, c.withWidth(2));
        assertEquals(Set.of(STONE), used(narrow, false));
        assertTrue(used(narrow, true).isEmpty());
        // Here the two columns are z 0 and z 1.
        assertEquals(STONE, at(narrow, 10, 64, 1));
        assertNull(at(narrow, 10, 64, -1));
    }

    @Test
    void materialsFollowBiomeStyleUserPaletteAndSeed() {
        ServerLevel level = world(STONE);
        RoadConfig c = cfg(A, B);
        // PAVED swaps the user palette for a set chosen by biome. Before setBiomeSource, the
        // level's biome gives the stone-brick set, with polished andesite on the border.
        RoadConfig paved = c.withTerrain(TerrainSettings.DEFAULT.withBiomeStyle(BiomeStyle.PAVED));
        RoadPlan plains = RoadPlanner.plan(level, paved);
        assertTrue(Set.of(Blocks.STONE_BRICKS, Blocks.ANDESITE, Blocks.CRACKED_STONE_BRICKS, Blocks.MOSSY_STONE_BRICKS)
                .containsAll(used(plains, false)));
        assertEquals(Set.of(Blocks.POLISHED_ANDESITE), used(plains, true));
        RoadPlan natural = RoadPlanner.plan(level, c.withTerrain(TerrainSettings.DEFAULT.withBiomeStyle(BiomeStyle.NATURAL)));
        assertTrue(Set.of(Blocks.DIRT_PATH, Blocks.GRAVEL, Blocks.COARSE_DIRT).containsAll(used(natural, false)));
        // Every position now reports desert, so the same PAVED config switches to sandstone
        // blocks.
        level.setBiomeSource(pos -> Biome.holder(Biomes.DESERT));
        RoadPlan desert = RoadPlanner.plan(level, paved);
        assertTrue(Set.of(Blocks.CUT_SANDSTONE, Blocks.SMOOTH_SANDSTONE, Blocks.SANDSTONE).containsAll(used(desert, false)));
        assertEquals(Set.of(Blocks.SMOOTH_SANDSTONE), used(desert, true));
        // Style OFF keeps the user palette, whatever the biome; the seed picks among its blocks.
        RoadConfig mine = c.withSurface(List.of(new WeightedBlock(Blocks.ANDESITE, 1), new WeightedBlock(Blocks.COBBLESTONE, 1)));
        RoadPlan one = RoadPlanner.plan(level, mine), other = RoadPlanner.plan(level, mine.withSeed(99));
        assertEquals(Set.of(Blocks.ANDESITE, Blocks.COBBLESTONE), used(one, false));
        // The same seed gives an equal plan. Seed 99 changes some block choices but keeps every
        // position, in the same order.
        assertEquals(one, RoadPlanner.plan(level, mine));
        assertNotEquals(one.blocks(), other.blocks());
        assertEquals(one.blocks().stream().map(PlannedBlock::pos).toList(), other.blocks().stream().map(PlannedBlock::pos).toList());
    }

    @Test
    void terraformClearsAboveCutsAndFillsToSlopes() {
        // A bank up to y 70 on z 3..8, a ditch down to y 60 on z -8..-3, a slab at y 66 over the road.
        ServerLevel level = world(Blocks.DIRT, -10, 65, 3, 40, 70, 8, 10, 66, -1, 10, 66, 1);
        // Clearing y 61..64 over z -8..-3 leaves dirt up to y 60 beside the road.
        box(level, AIR, -10, 61, -8, 40, 64, -3);
        RoadConfig c = cfg(A, B).withSurface(List.of(new WeightedBlock(Blocks.ANDESITE, 1)));
        TerrainSettings t = TerrainSettings.DEFAULT.withTerraform(true).withSlopeReach(3);
        // Without terraform nothing is dug, not even the slab over the road.
        assertEquals(0, RoadPlanner.plan(level, c).digCount());
        RoadPlan plan = RoadPlanner.plan(level, c.withTerrain(t));
        // The slab at 66 lies within the default clearance and is dug. On the bank, z 3 keeps y 65
        // and is cut from 66, while z 4 keeps up to 66 and is cut from 67, so the cut steps up one
        // block per column. z 6 is beyond reach 3, and y 70 there is left.
        assertEquals(AIR, at(plan, 10, 66, 0));
        assertNull(at(plan, 10, 65, 3));
        assertEquals(AIR, at(plan, 10, 66, 3));
        assertNull(at(plan, 10, 66, 4));
        assertEquals(AIR, at(plan, 10, 67, 4));
        assertNull(at(plan, 10, 70, 6));
        // In the ditch the fill uses the surface palette (andesite) and steps down one block per
        // column: up to y 63 at z -3 and up to 62 at z -4.
        assertEquals(Blocks.ANDESITE, at(plan, 10, 63, -3));
        assertNull(at(plan, 10, 63, -4));
        assertEquals(Blocks.ANDESITE, at(plan, 10, 62, -4));
        // Clearance 0 keeps the slab over the road while the bank cut at z 3 stays. Slope reach 1
        // ends the cut after z 3, so z 4 is untouched.
        RoadPlan tight = RoadPlanner.plan(level, c.withTerrain(t.withClearance(0).withSlopeReach(1)));
        assertNull(at(tight, 10, 66, 0));
        assertEquals(AIR, at(tight, 10, 66, 3));
        assertNull(at(tight, 10, 67, 4));
    }

    @Test
    void tunnelsThroughAHill() {
        // A stone hill over x 6..14 and y 65..75 across every z, so the road at y 64 runs into
        // rock between x 6 and 14.
        ServerLevel level = world(STONE, 6, 65, -10, 14, 75, 10);
        RoadConfig c = cfg(A, B);
        TerrainSettings auto = TerrainSettings.DEFAULT.withTunnelMode(TunnelMode.AUTO);
        // The default tunnel mode digs nothing through the hill.
        assertEquals(0, RoadPlanner.plan(level, c).digCount());
        // AUTO, height 4, arched: lower at the sides; a light every 8 blocks in the rock ceiling.
        RoadPlan arched = RoadPlanner.plan(level, c.withTerrain(auto));
        // Arched at height 4, the opening spans y 65..68 at the centre but only 65..67 at the
        // edge, z -2.
        assertEquals(AIR, at(arched, 10, 68, 0));
        assertNull(at(arched, 10, 69, 0));
        assertEquals(AIR, at(arched, 10, 67, -2));
        assertNull(at(arched, 10, 68, -2));
        assertEquals(Blocks.GLOWSTONE, at(arched, 8, 69, 0));
        // Flat and 6 high, the opening reaches y 70 even at the edge. Light spacing 0 places no
        // glowstone at all.
        RoadPlan flat = RoadPlanner.plan(level, c.withTerrain(auto.withTunnelHeight(6).withTunnelArched(false).withLightSpacing(0).withTunnelLining(true)));
        assertEquals(AIR, at(flat, 10, 70, -2));
        assertNull(at(flat, 2, 65, -3)); // no tunnel, so no lining, in the open
        assertFalse(flat.requirements().containsKey(Blocks.GLOWSTONE.asItem()));
        // FORCED: the whole road; the lining walls it in open air and holds the lights there.
        TerrainSettings forced = TerrainSettings.DEFAULT.withTunnelMode(TunnelMode.FORCED);
        // FORCED treats the whole road as tunnel. At x 2, in open air, the lining adds stone
        // bricks at z -3 beside the road, and a light sits at x 0 above the opening.
        RoadPlan lined = RoadPlanner.plan(level, c.withTerrain(forced.withTunnelLining(true)));
        assertEquals(Blocks.STONE_BRICKS, at(lined, 2, 65, -3));
        assertEquals(Blocks.GLOWSTONE, at(lined, 0, 69, 0));
        RoadPlan bare = RoadPlanner.plan(level, c.withTerrain(forced));
        // Without lining, open air has nothing to hold the light at x 0, but in the rock at x 8
        // the light stays.
        assertNull(at(bare, 0, 69, 0));
        assertEquals(Blocks.GLOWSTONE, at(bare, 8, 69, 0));
    }

    @Test
    void bridgesOverADip() {
        // Air from y 55 to 64 over x 5..25 leaves a dip whose dirt floor tops out at y 54, under
        // the road's line.
        ServerLevel level = world(AIR, 5, 55, -10, 25, 64, 10);
        RoadConfig c = cfg(A, new BlockPos(30, 64, 0)).withPillar(List.of(new WeightedBlock(PLANK, 1)))
                .withCable(List.of(new WeightedBlock(Blocks.COBBLESTONE, 1))).withHanger(List.of(new WeightedBlock(Blocks.LANTERN, 1)));
        // In the default bridge mode there are no supports, and the deck crosses the gap as a flat
        // line at y 64.
        assertTrue(RoadPlanner.plan(level, c).blocks().stream().allMatch(b -> b.pos().getY() == 64));
        RoadConfig v = c.withBridgeMode(BridgeMode.VIADUCT);
        RoadPlan viaduct = RoadPlanner.plan(level, v), shallow = RoadPlanner.plan(level, v.withPillarDepth(3));
        // A VIADUCT pillar at x 8 reaches the floor at y 55, and none stands at x 12. Pillar depth
        // 3 stops the pillar at 61, three blocks under the deck.
        assertEquals(PLANK, at(viaduct, 8, 55, 0));
        assertNull(at(viaduct, 12, 60, 0));
        assertEquals(PLANK, at(shallow, 8, 61, 0));
        assertNull(at(shallow, 8, 60, 0));
        // Over water the deck is a bridge too, however shallow: a pillar stands in a two-block pond.
        assertEquals(PLANK, at(RoadPlanner.plan(world(Blocks.WATER, 5, 63, -10, 25, 64, 10), v), 8, 63, 0));
        // ARCH: piers every archWidth + 1 blocks, the opening archHeight deep at the piers, none at the crown.
        RoadConfig a = c.withBridgeMode(BridgeMode.ARCH);
        RoadPlan arch = RoadPlanner.plan(level, a), tall = RoadPlanner.plan(level, a.withArchWidth(3).withArchHeight(5));
        // The default arch has a pier at x 5 reaching the floor. One block in, at x 6, the fill
        // under the deck reaches down to 61, and at x 8 nothing is under the deck. With width 3
        // and height 5 the next pier is at x 5 + 4 = 9, and the fill at x 6 reaches down to 59.
        assertEquals(PLANK, at(arch, 5, 55, 0));
        assertEquals(PLANK, at(arch, 6, 61, 0));
        assertNull(at(arch, 6, 60, 0));
        assertNull(at(arch, 8, 63, 0));
        assertEquals(PLANK, at(tall, 9, 55, 0));
        assertEquals(PLANK, at(tall, 6, 59, 0));
        assertNull(at(tall, 6, 58, 0));
        RoadConfig s = c.withBridgeMode(BridgeMode.SUSPENSION);
        RoadPlan susp = RoadPlanner.plan(level, s);
        // SUSPENSION towers stand at z -4 from the floor up to at least y 73, but not at z -5. A
        // lantern hangs just above the deck edge at z -3, and the lowest cable is at 68.
        assertEquals(PLANK, at(susp, 5, 55, -4));
        assertEquals(PLANK, at(susp, 5, 73, -4));
        assertNull(at(susp, 5, 60, -5));
        assertEquals(Blocks.LANTERN, at(susp, 12, 65, -3));
        assertEquals(68, lowest(susp, Blocks.COBBLESTONE));
        Map<Item, Integer> counted = new HashMap<>();
        for (PlannedBlock b : susp.blocks()) counted.merge(b.state().getBlock().asItem(), 1, Integer::sum);
        // Counting every planned block by item gives exactly requirements, so each tower, cable
        // and hanger block is counted once.
        assertEquals(counted, susp.requirements());
        // Tower width 3 widens the tower to z -5. With the cone on, that outer part stops below y
        // 70, while at z -3 the tower reaches 77. Cable clearance 8 lifts the lowest cable from 68
        // to 72.
        RoadPlan cone = RoadPlanner.plan(level, s.withTowerWidth(3).withTowerCone(true).withCableClearance(8));
        assertEquals(PLANK, at(cone, 5, 67, -5));
        assertNull(at(cone, 5, 70, -5));
        assertEquals(PLANK, at(cone, 6, 77, -3));
        assertEquals(72, lowest(cone, Blocks.COBBLESTONE));
    }

    private static int lowest(RoadPlan plan, Block block) {
        // Returns the lowest y among planned blocks of the given kind, and throws when none is
        // planned.
        return plan.blocks().stream().filter(b -> b.state().is(block)).mapToInt(b -> b.pos().getY()).min().orElseThrow();
    }

    @Test
    void bigPlansAreCutAtTheLimit() {
        // A road 201 blocks long and 16 wide, built as a viaduct in a level with no ground.
        RoadConfig c = cfg(new BlockPos(0, 120, 0), new BlockPos(200, 120, 0)).withWidth(16).withBridgeMode(BridgeMode.VIADUCT);
        RoadPlan plan = RoadPlanner.plan(new ServerLevel(), c);
        assertTrue(plan.truncated());
        // The plan is cut to exactly MAX_BLOCKS and flagged as truncated.
        assertEquals(RoadPlanner.MAX_BLOCKS, plan.blocks().size());
    }
}
