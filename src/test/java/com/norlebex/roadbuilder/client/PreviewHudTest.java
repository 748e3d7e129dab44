/*
 * Tests the road preview's on/off key, the world-space drawing of a planned road, and the HUD
 * panel shown while a remote is held, through a Game harness that runs client and server together.
 * Each test calls start to lay a grass field, give an iron remote carrying a RoadConfig, and
 * return the game. It then renders frames and counts vertices per render type, ghost blocks and
 * HUD strings. Whether the preview is on is global state read through
 * RoadPreviewRenderer.isEnabled, so each test records it first and puts it back at the end with
 * preview.
 */
package com.norlebex.roadbuilder.client;

import static org.junit.jupiter.api.Assertions.*;

import com.norlebex.roadbuilder.registry.ModComponents;
import com.norlebex.roadbuilder.registry.ModItems;
import com.norlebex.roadbuilder.road.BridgeMode;
import com.norlebex.roadbuilder.road.RoadConfig;
import com.norlebex.roadbuilder.road.RoadPlanner;
import com.norlebex.roadbuilder.road.TerrainSettings;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Game;

class PreviewHudTest {
    /**
     * Terraform on with a slope reach of zero; the place and dig counts asserted below are worked
     * out with this config.
     */
    private static final RoadConfig ROAD = RoadConfig.DEFAULT.withTerrain(TerrainSettings.DEFAULT.withTerraform(true).withSlopeReach(0));

    /** Grass at y 0 around the x axis, a cobblestone on the route at x 5, an iron remote in hand holding the points. */
    private static Game start(RoadConfig config) {
        // The field is 15 blocks in x (-2 to 12) by 9 in z (-4 to 4), 135 grass blocks at y 0,
        // wide enough for a 5-wide road from x 0 to x 10.
        Game game = Game.start();
        for (int x = -2; x <= 12; x++) for (int z = -4; z <= 4; z++)
            game.server.setBlock(new BlockPos(x, 0, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        // The cobblestone stands one block above the ground on the route's centre line, and the
        // plan later counts exactly one block to dig.
        game.server.setBlock(new BlockPos(5, 1, 0), Blocks.COBBLESTONE.defaultBlockState(), 3);
        ItemStack remote = new ItemStack(ModItems.IRON_ROAD_REMOTE.get());
        remote.set(ModComponents.ROAD_CONFIG.get(), config);
        game.give(remote);
        return game;
    }

    /**
     * Presses the toggle only when the state differs, so a repeat call with the same value does
     * nothing; the tick lets the key press be handled.
     */
    private static void preview(Game game, boolean on) {
        if (RoadPreviewRenderer.isEnabled() != on) {
            game.press(ClientSetup.TOGGLE_PREVIEW);
            game.tick();
        }
    }

    /**
     * Changes the held hotbar slot and ticks so the change is seen before the next frame.
     */
    private static void hold(Game game, int slot) {
        game.serverPlayer.getInventory().selected = slot;
        game.tick();
    }

    @Test
    void previewKeyTogglesAndTheFrameDrawsThePlan() {
        // With a single point the frame draws only that point's marker and caches no plan.
        Game game = start(ROAD.withPoints(List.of(new BlockPos(0, 0, 0))));
        boolean was = RoadPreviewRenderer.isEnabled();
        game.press(ClientSetup.TOGGLE_PREVIEW);
        game.tick();
        assertEquals(!was, RoadPreviewRenderer.isEnabled());
        // The toggle reports its new state as the newest chat message on the client player.
        assertEquals(was ? "Road preview off" : "Road preview on", game.player.messages.get(game.player.messages.size() - 1).getString());
        preview(game, true);
        // Harness objects that count vertices per render type and ghost block models drawn in a
        // frame.
        var buffers = game.minecraft.renderBuffers().bufferSource();
        var blocks = game.minecraft.getBlockRenderer();
        RenderType quads = RenderType.debugQuads(), line = RenderType.debugLineStrip(3.0);

        game.renderFrame();
        assertEquals(24, buffers.vertexCount(quads)); // one marker: 6 faces of 4 vertices
        assertEquals(0, blocks.renderedBlocks);
        assertNull(RoadPreviewRenderer.getCachedPlan());

        // The second point makes the route 11 blocks long in x (0 to 10), so the plan becomes 11 ×
        // 5 = 55 blocks to place and the centre line gets 11 vertices.
        game.useOn(new BlockPos(10, 0, 0));
        game.renderFrame();
        RoadPlanner.RoadPlan plan = RoadPreviewRenderer.getCachedPlan();
        assertEquals(55, plan.placeCount());
        assertEquals(1, plan.digCount());
        assertEquals(55, blocks.renderedBlocks); // a ghost model per nearby block to place
        long borders = plan.blocks().stream().filter(RoadPlanner.PlannedBlock::border).count();
        // Both edges of the 11-block route are border blocks: 2 × 11 = 22.
        assertEquals(22, borders);
        // Two markers, an outline per border block and a veil over the dug block.
        assertEquals(24 * (2 + 22 + 1), buffers.vertexCount(quads));
        assertEquals(11, buffers.vertexCount(line)); // the centre line, a vertex per block

        // Slot 1 holds no remote, so the preview drops its cached plan and draws nothing.
        hold(game, 1);
        game.renderFrame();
        assertNull(RoadPreviewRenderer.getCachedPlan());
        assertTrue(buffers.vertices.isEmpty());

        hold(game, 0);
        // Back on the remote but with the preview off, the frame still draws nothing.
        preview(game, false);
        game.renderFrame();
        assertTrue(buffers.vertices.isEmpty());
        assertEquals(0, blocks.renderedBlocks);
        preview(game, was);
    }

    @Test
    void hudPanelWhileARemoteIsHeld() {
        Game game = start(ROAD.withPoints(List.of(new BlockPos(0, 0, 0), new BlockPos(10, 0, 0))));
        boolean was = RoadPreviewRenderer.isEnabled();
        preview(game, true);
        // An iron remote has 5000 durability, so 1000 damage shows as 4000 / 5000; the 20 stone in
        // slot 1 set against the 55 blocks to place give the "20 / 55" line.
        game.serverPlayer.getMainHandItem().setDamageValue(1000);
        game.serverPlayer.getInventory().items.set(1, new ItemStack(Blocks.STONE, 20));
        game.tick();
        GuiGraphics g = game.renderFrame();
        assertEquals(List.of("Iron Road Remote", "Durability: 4000 / 5000", "Points: 2 / 64", "Width 5, thickness 1, offset 0",
                "Elevation: smooth", "Preview: on (V)", "Blocks to place: 55", "Blocks to dig: 1", "20 / 55",
                "Click blocks to add points", "G settings, B build, V preview"), g.texts);
        assertEquals(6, g.fills); // two dividers of two lines, the bar's track and its fill

        // Hiding the GUI, opening the debug overlay or holding slot 2, which has no remote, each
        // leaves the panel empty.
        game.minecraft.options.hideGui = true;
        assertTrue(game.renderFrame().texts.isEmpty());
        game.minecraft.options.hideGui = false;
        game.minecraft.getDebugOverlay().toggleOverlay();
        assertTrue(game.renderFrame().texts.isEmpty());
        game.minecraft.getDebugOverlay().toggleOverlay();
        hold(game, 2);
        assertTrue(game.renderFrame().texts.isEmpty());

        // A plan cut short says so.
        ItemStack big = new ItemStack(ModItems.IRON_ROAD_REMOTE.get());
        // A 16-wide viaduct over 200 blocks at y 120 goes past the planner's 50000-block limit, so
        // the HUD shows the cut line.
        big.set(ModComponents.ROAD_CONFIG.get(), RoadConfig.DEFAULT.withWidth(16).withBridgeMode(BridgeMode.VIADUCT)
                .withPoints(List.of(new BlockPos(0, 120, 0), new BlockPos(200, 120, 0))));
        game.give(big);
        assertTrue(game.renderFrame().texts.contains("Plan cut at 50000 blocks"));
        preview(game, was);
    }
}
