/*
 * Exercises PresetManager's two preset sources. Saved presets live in config/roadbuilder/presets
 * and can be saved, loaded and deleted. Read-only presets are read from config/roadweaver/presets,
 * listed with an rw: prefix and turned into surface, border and pillar materials. The first test
 * drives both through the remote's screen by clicking widgets by label, while the others call the
 * static methods directly. Both folders are emptied before each test.
 */
package com.norlebex.roadbuilder.client;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.norlebex.roadbuilder.registry.ModComponents;
import com.norlebex.roadbuilder.registry.ModItems;
import com.norlebex.roadbuilder.road.RoadConfig;
import com.norlebex.roadbuilder.road.WeightedBlock;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Game;

class PresetManagerTest {
    private static final Path SAVED = FMLPaths.CONFIGDIR.get().resolve("roadbuilder/presets");
    private static final Path RW = FMLPaths.CONFIGDIR.get().resolve("roadweaver/presets");

    @BeforeEach
    void cleanFolders() throws Exception {
        // The folder is created first so listing works on a fresh config folder, and the try
        // closes the stream.
        for (Path dir : List.of(SAVED, RW)) {
            Files.createDirectories(dir);
            try (Stream<Path> files = Files.list(dir)) {
                for (Path p : (Iterable<Path>) files::iterator) Files.delete(p);
            }
        }
    }

    /** Empties PresetManager's 5 s cache of read-only presets, so the next read sees the files. */
    private static void resetCache() throws Exception {
        Field f = PresetManager.class.getDeclaredField("roadWeaverCacheTime");
        f.setAccessible(true);
        f.setLong(null, Long.MIN_VALUE);
    }

    private static void rw(String file, String json) throws Exception {
        Files.writeString(RW.resolve(file), json);
        resetCache();
    }

    /** Clicks the widget showing exactly {@code text} on the open screen. */
    private static void click(Game g, String text) {
        // Clicks the centre of the first child whose label matches, using button 0, and fails the
        // test if none does.
        for (var c : g.minecraft.screen.children())
            if (c instanceof AbstractWidget a && a.getMessage().getString().equals(text)) {
                g.minecraft.screen.mouseClicked(a.getX() + a.getWidth() / 2.0, a.getY() + a.getHeight() / 2.0, 0);
                return;
            }
        throw new AssertionError("no widget " + text);
    }

    private static RoadConfig cfg(Game g) {
        return g.serverPlayer.getMainHandItem().get(ModComponents.ROAD_CONFIG.get());
    }

    private static WeightedBlock wb(Block b, int weight) {
        return new WeightedBlock(b, weight);
    }

    @Test
    void namedPresetsThroughTheScreen() throws Exception {
        Game g = Game.start();
        rw("a.json", "{\"id\":\"alpha\",\"materials\":[\"minecraft:gravel\"]}");
        BlockPos a = new BlockPos(1, 2, 3);
        ItemStack remote = new ItemStack(ModItems.IRON_ROAD_REMOTE.get());
        // Width 9 and two points. The load checks below show that points are not restored from a
        // saved preset.
        remote.set(ModComponents.ROAD_CONFIG.get(), RoadConfig.DEFAULT.withWidth(9).withPoints(List.of(a, a.above())));
        g.give(remote);
        g.useInAir();
        // An empty name saves as preset.json, the same fallback sanitizeName gives a name made
        // only of symbols.
        click(g, "Save"); // blank name
        assertTrue(Files.exists(SAVED.resolve("preset.json")));
        click(g, "Preset name");
        for (char ch : "My Road".toCharArray()) g.minecraft.screen.charTyped(ch, 0);
        click(g, "Save");
        assertTrue(Files.exists(SAVED.resolve("my_road.json")));

        click(g, "Remove last point");
        click(g, "Border: on");
        // Load brings back the saved width and border but keeps the remote's current points, now
        // only a.
        click(g, "Load"); // my_road, selected by the save
        RoadConfig c = cfg(g);
        assertEquals(List.of(true, 9), List.of(c.borderEnabled(), c.width()));
        assertEquals(List.of(a), c.points());

        // The name button cycles through saved presets, then read-only ones, and wraps back to the
        // start.
        click(g, "my_road");
        click(g, "preset");
        click(g, "rw:alpha");
        click(g, "my_road"); // the cycle wrapped
        click(g, "preset");
        click(g, "Load"); // rw:alpha
        c = cfg(g);
        // A single material gives gravel for surface and pillar and no border. The points still
        // come from the remote.
        assertEquals(List.of(List.of(wb(Blocks.GRAVEL, 1)), List.of(), List.of(wb(Blocks.GRAVEL, 1)), List.of(a)),
                List.of(c.surface(), c.border(), c.pillar(), c.points()));
        // Delete leaves a read-only file on disk, and the preset stays in the cycle. On a saved
        // preset it removes the file, and the selection moves on to preset.
        click(g, "Delete");
        assertTrue(Files.exists(RW.resolve("a.json")));
        click(g, "rw:alpha"); // still listed
        click(g, "Delete"); // my_road
        assertFalse(Files.exists(SAVED.resolve("my_road.json")));
        click(g, "preset");
    }

    @Test
    void savedPresetRules() throws Exception {
        // Names are lower-cased, spaces become underscores and other symbols are dropped. A name
        // with nothing left gives preset.
        assertEquals("my_road_2", PresetManager.sanitizeName("  My Road #2"));
        assertEquals("preset", PresetManager.sanitizeName(" #?! "));
        RoadConfig shape = RoadConfig.DEFAULT.withWidth(7).withPoints(List.of(new BlockPos(1, 1, 1)));
        assertTrue(PresetManager.save("Big Road", shape));
        Path file = SAVED.resolve("big_road.json");
        // Points are saved as an empty array. Load fills them from the config it is given and
        // matches the name regardless of case.
        assertTrue(JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("points").isEmpty());
        List<BlockPos> mine = List.of(new BlockPos(5, 6, 7));
        assertEquals(Optional.of(shape.withPoints(mine)), PresetManager.load("BIG road", RoadConfig.DEFAULT.withPoints(mine)));
        assertEquals(Optional.empty(), PresetManager.load("missing", RoadConfig.DEFAULT));
        // Unparsable JSON loads as empty rather than throwing.
        Files.writeString(SAVED.resolve("broken.json"), "{oops");
        assertEquals(Optional.empty(), PresetManager.load("broken", RoadConfig.DEFAULT));
        assertTrue(PresetManager.delete("Big Road"));
        assertFalse(Files.exists(file));
    }

    @Test
    void readOnlyPresetFiles() throws Exception {
        // Files that aren't JSON objects or list no usable material are left out. Ids are
        // lower-cased, so d and e collide and the one kept is named First. f_stem has no id and
        // takes its file name.
        rw("a.json", "not json {");
        rw("b.json", "[1]");
        rw("c.json", "{\"id\":\"c\",\"materials\":[\"minecraft:no_such_block\",\"Bad Id\"]}");
        rw("d.json", "{\"id\":\"Dup\",\"name\":\"First\",\"materials\":[\"minecraft:gravel\",\"minecraft:nope\",\"sand\"],"
                + "\"curb\":\"minecraft:mud\",\"biomes\":[\"#Bad Tag\",\"#minecraft:is_badlands\",\"minecraft:desert\"]}");
        rw("e.json", "{\"id\":\"dup\",\"name\":\"Second\",\"materials\":[\"minecraft:dirt\"]}");
        rw("f_stem.json", "{\"materials\":[\"minecraft:dirt\"]}");
        assertEquals(List.of("rw:dup", "rw:f_stem"), PresetManager.list());
        resetCache();
        PresetManager.RoadWeaverPreset p = PresetManager.roadWeaverPresets().get(0);
        // Unknown material ids are skipped, and a bare sand resolves in the minecraft namespace.
        // The curb stays a separate block.
        assertEquals(List.of("First", List.of(Blocks.GRAVEL, Blocks.SAND), Blocks.MUD), List.of(p.name(), p.materials(), p.curb()));
        // Both the tag entry and the plain biome id match, and the malformed tag adds nothing.
        assertTrue(p.matches(Biome.holder(Biomes.DESERT)));
        assertTrue(p.matches(Biome.holder(Biomes.BADLANDS)));
        assertFalse(p.matches(Biome.holder(Biomes.PLAINS)));
    }

    @Test
    void applyToWeightsBorderAndPillar() {
        Block g = Blocks.GRAVEL, s = Blocks.SAND, m = Blocks.MUD;
        // Weights count down from the number of materials. The second material is the border
        // unless a curb is given, and the first is the pillar.
        RoadConfig c = new PresetManager.RoadWeaverPreset("t", "T", List.of(g, s, m), null, List.of()).applyTo(RoadConfig.DEFAULT);
        assertEquals(List.of(wb(g, 3), wb(s, 2), wb(m, 1)), c.surface());
        assertEquals(List.of(wb(s, 1)), c.border());
        assertEquals(List.of(wb(g, 1)), c.pillar());
        assertEquals(List.of(wb(m, 1)), new PresetManager.RoadWeaverPreset("t", "T", List.of(g, s), m, List.of())
                .applyTo(RoadConfig.DEFAULT).border());
        assertEquals(List.of(), new PresetManager.RoadWeaverPreset("t", "T", List.of(g), null, List.of())
                .applyTo(RoadConfig.DEFAULT).border());
        // Twenty materials are cut to 16 entries, and weights still start at 20, so the 16th is 5.
        List<WeightedBlock> many = new PresetManager.RoadWeaverPreset("t", "T", Collections.nCopies(20, g), null, List.of())
                .applyTo(RoadConfig.DEFAULT).surface();
        assertEquals(List.of(16, 20, 5), List.of(many.size(), many.get(0).weight(), many.get(15).weight()));
    }
}
