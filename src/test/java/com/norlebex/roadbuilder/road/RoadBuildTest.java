/*
 * Exercises the remote's build key end to end in a started game. start lays grass, puts a
 * cobblestone on the route and hands over an iron remote that carries a RoadConfig. build presses
 * the key and then ticks once. A successful build is checked against the plan RoadPlanner makes
 * for the same world. Each refused build is checked with assertUnbuilt, which looks at the deck
 * block, the cobblestone, the stone count and the remote's wear together.
 */
package com.norlebex.roadbuilder.road;

import static org.junit.jupiter.api.Assertions.*;

import com.norlebex.roadbuilder.client.ClientSetup;
import com.norlebex.roadbuilder.network.BuildRoadPayload;
import com.norlebex.roadbuilder.registry.ModComponents;
import com.norlebex.roadbuilder.registry.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import standin.Game;

class RoadBuildTest {
    /**
     * DECK lies on the route's centre line at ground level, and ON_ROAD is the block right above
     * it, so a build must replace the first and dig the second.
     */
    private static final BlockPos DECK = new BlockPos(5, 0, 0), ON_ROAD = new BlockPos(5, 1, 0);
    /** 55 stone blocks to place on the grass, the cobblestone standing on the route to dig. */
    private static final RoadConfig ROAD = RoadConfig.DEFAULT.withPoints(List.of(new BlockPos(0, 0, 0), new BlockPos(10, 0, 0)))
            .withTerrain(TerrainSettings.DEFAULT.withTerraform(true).withSlopeReach(0));

    /** Grass at y 0 around the x axis, a cobblestone on it at x 5, an iron remote in hand holding the config. */
    private static Game start(RoadConfig config) {
        Game game = Game.start();
        // The grass reaches past the road on every side (x -2..12, z -4..4), so every deck
        // position starts as grass.
        for (int x = -2; x <= 12; x++) for (int z = -4; z <= 4; z++)
            game.server.setBlock(new BlockPos(x, 0, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        game.server.setBlock(ON_ROAD, Blocks.COBBLESTONE.defaultBlockState(), 3);
        ItemStack remote = new ItemStack(ModItems.IRON_ROAD_REMOTE.get());
        remote.set(ModComponents.ROAD_CONFIG.get(), config);
        game.give(remote);
        return game;
    }

    private static void build(Game game) {
        // build is only a key press plus one tick, so every assertion after it expects the whole
        // outcome within that tick.
        game.press(ClientSetup.BUILD);
        game.tick();
    }

    private static int count(Game game, Block block) {
        return game.serverPlayer.getInventory().countItem(block.asItem());
    }

    private static String lastMessage(Game game) {
        // Reads the newest chat message, so each check sees only the result of the latest build.
        return game.serverPlayer.messages.get(game.serverPlayer.messages.size() - 1).getString();
    }

    private static void assertUnbuilt(Game game, int stone, int damage) {
        assertTrue(game.server.getBlockState(DECK).is(Blocks.GRASS_BLOCK));
        assertTrue(game.server.getBlockState(ON_ROAD).is(Blocks.COBBLESTONE));
        assertEquals(stone, count(game, Blocks.STONE));
        assertEquals(damage, game.serverPlayer.getMainHandItem().getDamageValue());
    }

    @Test
    void buildKeyPlacesThePlannedRoad() {
        Game game = start(ROAD);
        game.serverPlayer.getInventory().items.set(1, new ItemStack(Blocks.STONE, 64));
        // The plan is taken before building because, once the road stands, the same config plans
        // nothing for those blocks.
        RoadPlanner.RoadPlan plan = RoadPlanner.plan(game.server, ROAD);
        build(game);
        for (RoadPlanner.PlannedBlock b : plan.blocks()) assertEquals(b.state(), game.server.getBlockState(b.pos()));
        assertTrue(game.server.getBlockState(DECK).is(Blocks.STONE));
        assertTrue(game.server.isEmptyBlock(ON_ROAD));
        ItemStack remote = game.serverPlayer.getMainHandItem();
        assertEquals(56, remote.getDamageValue()); // one per block placed or dug
        assertEquals(64 - 55, count(game, Blocks.STONE));
        assertEquals(1, count(game, Blocks.COBBLESTONE)); // the dug block's drop
        assertEquals("Road built: 55 blocks placed, 1 dug", lastMessage(game));

        // With the cobblestone restored and the deck already stone, the second build has only the
        // dig left. Wear rises by exactly one, 56 to 57, and with collect drops off the
        // cobblestone count stays at 1.
        game.server.setBlock(ON_ROAD, Blocks.COBBLESTONE.defaultBlockState(), 3);
        remote.set(ModComponents.ROAD_CONFIG.get(), ROAD.withTerrain(ROAD.terrain().withCollectDrops(false)));
        build(game);
        assertTrue(game.server.isEmptyBlock(ON_ROAD));
        assertEquals(1, count(game, Blocks.COBBLESTONE));
        assertEquals(57, remote.getDamageValue());
    }

    @Test
    void refusedBuildsChangeNothing() {
        // A config with a single point is refused before durability or materials are looked at.
        Game game = start(ROAD.withPoints(List.of(new BlockPos(0, 0, 0))));
        build(game);
        assertEquals("Set at least two points before building", lastMessage(game));
        assertUnbuilt(game, 0, 0);

        ItemStack remote = game.serverPlayer.getMainHandItem();
        remote.set(ModComponents.ROAD_CONFIG.get(), ROAD);
        // This leaves 55 uses on the remote, while the road needs 55 places plus 1 dig, so the
        // durability check refuses it even with enough stone.
        remote.setDamageValue(remote.getMaxDamage() - 55);
        game.serverPlayer.getInventory().items.set(1, new ItemStack(Blocks.STONE, 64));
        build(game);
        assertEquals("The remote is too worn: this road needs 56 durability, 55 left", lastMessage(game));
        assertUnbuilt(game, 64, remote.getMaxDamage() - 55);

        remote.setDamageValue(0);
        // With the wear reset, 10 stone against the 55 needed gives the 45 reported missing.
        game.serverPlayer.getInventory().items.set(1, new ItemStack(Blocks.STONE, 10));
        build(game);
        assertEquals("Missing materials: 45 x " + Blocks.STONE.getName().getString(), lastMessage(game));
        assertUnbuilt(game, 10, 0);

        int messages = game.serverPlayer.messages.size();
        // The remote sits in the main hand, so a request naming the off hand finds no remote and
        // is dropped with no message and no change.
        PacketDistributor.sendToServer(new BuildRoadPayload(InteractionHand.OFF_HAND));
        assertEquals(messages, game.serverPlayer.messages.size());
        assertUnbuilt(game, 10, 0);

        // With instabuild on, the road is built from only 10 stone and the count stays at 10, so
        // the materials check and the consumption are both skipped.
        game.serverPlayer.getAbilities().instabuild = true;
        build(game);
        assertTrue(game.server.getBlockState(DECK).is(Blocks.STONE));
        assertEquals(10, count(game, Blocks.STONE));
    }
}
