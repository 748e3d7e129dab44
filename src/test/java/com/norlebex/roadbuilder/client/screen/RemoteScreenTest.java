/*
 * Tests the remote's settings screen by simulated mouse clicks through a Game harness that runs
 * client and server together. Helpers find a widget by its label, click its centre, a slider at
 * three quarters, or a cell of the inventory grid, and read the RoadConfig from either player's
 * main-hand stack. Most checks read both the client and the server stack, so each one also checks
 * that a change reached both sides. The field g holds the harness and each test assigns it with
 * Game.start before any helper runs. Covered are opening the screen, sliders, toggles and cycle
 * buttons, the palette tabs and grid, and copying biome presets, including one read from a preset
 * JSON file.
 */
package com.norlebex.roadbuilder.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.norlebex.roadbuilder.client.ClientSetup;
import com.norlebex.roadbuilder.network.UpdateConfigPayload;
import com.norlebex.roadbuilder.registry.ModComponents;
import com.norlebex.roadbuilder.registry.ModItems;
import com.norlebex.roadbuilder.road.*;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import standin.Game;

class RemoteScreenTest {
    /**
     * Shared by all helpers; each test assigns a fresh harness first.
     */
    private Game g;

    /** The widget showing {@code t}, or starting with {@code t} when {@code t} ends with ':'. */
    private AbstractWidget w(String t) {
        // A trailing colon matches labels that carry a changing value after it, such as slider and
        // cycle buttons; any other text must match exactly, and the first match in child order
        // wins.
        for (var c : g.minecraft.screen.children())
            if (c instanceof AbstractWidget a && (t.endsWith(":")
                    ? a.getMessage().getString().startsWith(t) : a.getMessage().getString().equals(t))) return a;
        throw new AssertionError("no widget " + t);
    }

    private void at(AbstractWidget a, double x) {
        // Button 0 is the left mouse button; the click lands on the widget's vertical centre.
        g.minecraft.screen.mouseClicked(x, a.getY() + a.getHeight() / 2.0, 0);
    }

    private void click(String t) {
        AbstractWidget a = w(t);
        at(a, a.getX() + a.getWidth() / 2.0);
    }

    /** Clicks a slider at three quarters of its track. */
    private void slide(String t) {
        AbstractWidget a = w(t);
        // Leaves 4 pixels at each end of the track, so for a 200-wide slider the click lands at x
        // + 4 + 0.75 × 192 = x + 148.
        at(a, a.getX() + 4 + 0.75 * (a.getWidth() - 8));
    }

    /** Clicks an inventory grid cell (the panel is centred in the 640x360 window). */
    private void cell(int i) {
        // The grid has 10 columns on a 22-pixel pitch, and the +5 lands inside the cell: cell 13
        // is clicked at (336 + 3 × 22 + 5, 199 + 22 + 5) = (407, 226).
        g.minecraft.screen.mouseClicked(336 + i % 10 * 22 + 5, 199 + i / 10 * 22 + 5, 0);
    }

    private static RoadConfig cfg(Player p) {
        return p.getMainHandItem().get(ModComponents.ROAD_CONFIG.get());
    }

    private static String last(Player p) {
        return p.messages.get(p.messages.size() - 1).getString();
    }

    private void open(RoadConfig config) {
        ItemStack remote = new ItemStack(ModItems.IRON_ROAD_REMOTE.get());
        remote.set(ModComponents.ROAD_CONFIG.get(), config);
        g.give(remote);
        g.useInAir();
    }

    /**
     * Clicks the same button n times and records, after each click, the value f reads from the
     * server's config, giving the order the states cycle through.
     */
    private List<Object> cycle(String t, int n, Function<RoadConfig, Object> f) {
        List<Object> seen = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            click(t);
            seen.add(f.apply(cfg(g.serverPlayer)));
        }
        return seen;
    }

    private static WeightedBlock wb(Block b, int weight) {
        return new WeightedBlock(b, weight);
    }

    @Test
    void useInAirAndTheGKeyOpenTheScreen() {
        g = Game.start();
        g.press(ClientSetup.OPEN_GUI);
        g.tick();
        // Without a remote in hand the G key opens nothing.
        assertNull(g.minecraft.screen, "no remote in hand");
        open(RoadConfig.DEFAULT);
        Screen first = g.minecraft.screen;
        assertInstanceOf(RemoteScreen.class, first);
        g.press(ClientSetup.OPEN_GUI);
        g.tick();
        // With a screen already open the key does not replace it.
        assertSame(first, g.minecraft.screen, "a screen is already open");
        g.minecraft.setScreen(null);
        g.press(ClientSetup.OPEN_GUI);
        g.tick();
        assertInstanceOf(RemoteScreen.class, g.minecraft.screen);
    }

    @Test
    void settingsReachBothStacks() {
        g = Game.start();
        // Gives the server player creative building; the build below is expected to report
        // success.
        g.serverPlayer.getAbilities().instabuild = true;
        BlockPos a = new BlockPos(0, 0, 0), b = new BlockPos(8, 0, 0);
        open(RoadConfig.DEFAULT.withPoints(List.of(a, b, new BlockPos(16, 0, 0))));
        click("Remove last point");
        assertEquals(List.of(a, b), cfg(g.player).points());
        assertEquals(List.of(a, b), cfg(g.serverPlayer).points());
        click("Build");
        // Building closes the screen, so it is opened again with a use in the air.
        assertNull(g.minecraft.screen);
        assertTrue(last(g.serverPlayer).startsWith("Road built"), last(g.serverPlayer));
        g.useInAir();
        click("Clear points");
        assertEquals(List.of(), cfg(g.player).points());
        assertEquals(List.of(), cfg(g.serverPlayer).points());

        for (String s : List.of("Width:", "Height offset:", "Thickness:", "Smoothing:", "Pillar spacing:", "Arch width:",
                "Arch height:", "Pillar depth:", "Hanger spacing:", "Cable thickness:", "Cable clearance:", "Tower width:"))
            slide(s);
        click("Border:");
        click("Tapered towers:");
        // Saved so the reroll can be shown to change the seed.
        long seed = cfg(g.player).seed();
        click("Reroll pattern");
        // Elevation has two states and starts on SMOOTH; Bridge has four and comes back to NONE
        // after four clicks.
        assertEquals(List.of(ElevationMode.TERRAIN, ElevationMode.SMOOTH), cycle("Elevation:", 2, RoadConfig::elevation));
        assertEquals(List.of(BridgeMode.VIADUCT, BridgeMode.ARCH, BridgeMode.SUSPENSION, BridgeMode.NONE),
                cycle("Bridge:", 4, RoadConfig::bridge));
        // Switches the screen to its second page of controls.
        click("Terrain and tunnels");
        for (String s : List.of("Slope reach:", "Clearance:", "Tunnel height:", "Light spacing:")) slide(s);
        for (String s : List.of("Terraform:", "Collect drops:", "Arched roof:", "Lining:")) click(s);
        assertEquals(List.of(BiomeStyle.NATURAL, BiomeStyle.PAVED, BiomeStyle.OFF),
                cycle("Biome style:", 3, c -> c.terrain().biomeStyle()));
        assertEquals(List.of(TunnelMode.AUTO, TunnelMode.FORCED, TunnelMode.NONE),
                cycle("Tunnel:", 3, c -> c.terrain().tunnelMode()));
        // Client and server copies must hold the same values after all the clicks above.
        for (Player p : List.of(g.player, g.serverPlayer)) {
            RoadConfig c = cfg(p);
            TerrainSettings t = c.terrain();
            assertEquals(List.of(12, 8, 3, 3, 97, 95, 48, 96, 25, 5, 24, 6, 9, 8, 10, 24), List.of(c.width(), c.yOffset(),
                    c.thickness(), c.smoothing(), c.pillarSpacing(), c.archWidth(), c.archHeight(), c.pillarDepth(),
                    c.hangerSpacing(), c.cableThickness(), c.cableClearance(), c.towerWidth(), t.slopeReach(),
                    t.clearance(), t.tunnelHeight(), t.lightSpacing()));
            assertEquals(List.of(false, true, true, false, false, true), List.of(c.borderEnabled(), c.towerCone(),
                    t.terraform(), t.collectDrops(), t.tunnelArched(), t.tunnelLining()));
            assertNotEquals(seed, c.seed());
        }
        // The server keeps only the sanitized config a client sends.
        PacketDistributor.sendToServer(new UpdateConfigPayload(InteractionHand.MAIN_HAND, cfg(g.player).withWidth(40)));
        assertEquals(16, cfg(g.serverPlayer).width());
    }

    @Test
    void palettesTabsGridWeightsScrollAndPages() {
        g = Game.start();
        List<Block> bs = new ArrayList<>();
        // Takes the first 21 solid blocks in registry order other than stone, the block the
        // default surface already starts with, and puts them in slots 1 to 21. That is one block
        // more than a page of 20 cells, so the grid gets a second page.
        for (Block b : BuiltInRegistries.BLOCK)
            if (b.defaultBlockState().isSolid() && b != Blocks.STONE && bs.size() < 21) bs.add(b);
        for (int i = 0; i < 21; i++) g.serverPlayer.getInventory().items.set(i + 1, new ItemStack(bs.get(i)));
        open(RoadConfig.DEFAULT);
        List<String> tabs = List.of("Surface", "Border", "Pillars", "Cables", "Hangers", "Tunnel");
        List<Function<RoadConfig, List<WeightedBlock>>> palettes = List.of(RoadConfig::surface, RoadConfig::border,
                RoadConfig::pillar, RoadConfig::cable, RoadConfig::hanger, RoadConfig::tunnel);
        // Goes from the last tab to the first, adding block i with weight 1 to the palette of tab
        // i.
        for (int i = 5; i >= 0; i--) {
            click(tabs.get(i));
            cell(i);
            assertTrue(palettes.get(i).apply(cfg(g.serverPlayer)).contains(wb(bs.get(i), 1)), tabs.get(i));
        }
        // Clicking a block already in the palette adds to its weight: 1 becomes 2.
        cell(0);
        assertEquals(List.of(wb(Blocks.STONE, 1), wb(bs.get(0), 2)), cfg(g.serverPlayer).surface());
        // After cells 1 to 15 the surface holds stone and blocks 0 to 14, 16 entries; block 15 is
        // not added, so the palette stops at 16.
        for (int i = 1; i <= 15; i++) cell(i);
        List<WeightedBlock> surface = cfg(g.serverPlayer).surface();
        assertEquals(16, surface.size());
        assertEquals(bs.get(14), surface.get(15).block());

        // The up arrow is hidden at the top of the list, and "v" scrolls down one row.
        assertFalse(w("^").visible);
        click("v");
        assertTrue(w("^").visible);
        // Removing the second entry, block 0, leaves stone followed by block 1.
        click("x"); // the first shown row is now the second entry
        surface = cfg(g.serverPlayer).surface();
        assertEquals(List.of(Blocks.STONE, bs.get(1)), List.of(surface.get(0).block(), surface.get(1).block()));
        click("^");
        // A weight of 1 does not go below 1 on the client's stack.
        click("-"); // the client's copy: the server would sanitize the weight anyway
        assertEquals(wb(Blocks.STONE, 1), cfg(g.player).surface().get(0));
        // One plus 99 presses caps the weight at 99, and one minus gives 98.
        for (int i = 0; i < 99; i++) click("+");
        click("-");
        assertEquals(wb(Blocks.STONE, 98), cfg(g.player).surface().get(0));

        // On the first page "<" is hidden; ">" moves to the second page, whose first cell holds
        // block 20.
        assertFalse(w("<").visible);
        click(">");
        cell(0);
        surface = cfg(g.serverPlayer).surface();
        assertEquals(wb(bs.get(20), 1), surface.get(surface.size() - 1));
        assertTrue(w("<").visible);
        // Emptying slot 21 on the client leaves 20 blocks, and rebuilding the grid on a page
        // switch drops both page arrows.
        g.player.getInventory().items.set(21, ItemStack.EMPTY);
        click("Terrain and tunnels"); // rebuilds the grid from 20 blocks: a single page
        assertFalse(w(">").visible || w("<").visible);
    }

    @Test
    void copyBiomePreset() throws Exception {
        g = Game.start();
        // Starts from an empty preset folder so only the file written below is found.
        Path rw = FMLPaths.CONFIGDIR.get().resolve("roadweaver/presets");
        Files.createDirectories(rw);
        try (Stream<Path> files = Files.list(rw)) {
            for (Path p : (Iterable<Path>) files::iterator) Files.delete(p);
        }
        Field cacheTime = com.norlebex.roadbuilder.client.PresetManager.class.getDeclaredField("roadWeaverCacheTime");
        cacheTime.setAccessible(true);
        // Resetting the cache time through reflection makes the next copy find the folder's
        // current contents, as the copy after the preset file is written shows.
        cacheTime.setLong(null, Long.MIN_VALUE);
        Holder<Biome> desert = Biome.holder(Biomes.DESERT);
        // Every position reports desert.
        g.server.setBiomeSource(p -> desert);
        open(RoadConfig.DEFAULT);
        click("Terrain and tunnels");
        // The copy gives the desert paved palettes here; one click on Biome style makes the next
        // copy give the natural ones.
        click("Copy biome preset");
        RoadPalettes paved = BiomeRoadPresets.forBiome(desert, BiomeStyle.PAVED);
        assertEquals(paved, cfg(g.serverPlayer).palettes());
        click("Biome style:");
        click("Copy biome preset");
        assertEquals(BiomeRoadPresets.forBiome(desert, BiomeStyle.NATURAL), cfg(g.serverPlayer).palettes());
        // After a copy the biome style reads OFF on both stacks.
        assertEquals(BiomeStyle.OFF, cfg(g.player).terrain().biomeStyle());
        assertEquals(BiomeStyle.OFF, cfg(g.serverPlayer).terrain().biomeStyle());
        String name = Component.translatable("biome.minecraft.desert").getString();
        assertEquals("Copied the road preset for " + name, last(g.player));

        // The preset lists gravel as material, mud as curb and desert as its biome; the expected
        // palettes take gravel for surface and pillars and mud for the border, and keep the paved
        // cable, hanger and tunnel palettes.
        Files.writeString(rw.resolve("dunes.json"), "{\"name\":\"Dunes\",\"materials\":[\"minecraft:gravel\"],"
                + "\"curb\":\"minecraft:mud\",\"biomes\":[\"minecraft:desert\"]}");
        cacheTime.setLong(null, Long.MIN_VALUE);
        click("Copy biome preset");
        assertEquals(new RoadPalettes(List.of(wb(Blocks.GRAVEL, 1)), List.of(wb(Blocks.MUD, 1)),
                List.of(wb(Blocks.GRAVEL, 1)), paved.cable(), paved.hanger(), paved.tunnel()),
                cfg(g.serverPlayer).palettes());
        assertTrue(last(g.player).endsWith("Dunes)"), last(g.player));
        List<String> texts = g.renderFrame().texts;
        // The biome name is cut to what fits in 130 pixels of the font.
        assertTrue(texts.containsAll(List.of("Biome here:", g.minecraft.font.plainSubstrByWidth(name, 130), "Family: desert")), texts::toString);
        assertTrue(texts.stream().anyMatch(t -> t.endsWith(": Dunes")), texts::toString);
    }
}
