/*
 * Boots the game harness and checks the mod's registrations: the three remote tiers with their
 * durability and fire resistance, the config data component, the creative tab contents, both
 * client-to-server payloads, three default key bindings and the HUD layer. It also checks that
 * every translation key the source code names has a loaded translation.
 */
package com.norlebex.roadbuilder;

import static org.junit.jupiter.api.Assertions.*;

import com.norlebex.roadbuilder.network.BuildRoadPayload;
import com.norlebex.roadbuilder.network.UpdateConfigPayload;
import com.norlebex.roadbuilder.registry.ModComponents;
import com.norlebex.roadbuilder.road.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import standin.Game;

class LoadTest {
    /**
     * Order matters here: the creative tab is compared against this list, and index 2 is the only
     * fire-resistant tier.
     */
    private static final List<String> IDS = List.of("iron_road_remote", "diamond_road_remote", "netherite_road_remote");

    private static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath("roadbuilder", path);
    }

    @Test
    void loaderRegistersRemotesComponentTabPayloadsKeysAndHud() {
        Game game = Game.start();
        List<Item> remotes = IDS.stream().map(id -> BuiltInRegistries.ITEM.get(rl(id))).toList();
        // Max damage per tier in IDS order, which is the block budget RoadBuildManager charges
        // against.
        int[] durability = {5000, 15000, 45000};
        for (int i = 0; i < 3; i++) {
            ItemStack stack = new ItemStack(remotes.get(i));
            assertEquals(durability[i], stack.getMaxDamage(), IDS.get(i));
            assertEquals(i == 2, stack.has(DataComponents.FIRE_RESISTANT), IDS.get(i));
        }
        assertSame(ModComponents.ROAD_CONFIG.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(rl("road_config")));
        assertEquals(remotes, BuiltInRegistries.CREATIVE_MODE_TAB.get(rl("main")).getDisplayItems().stream()
                .map(ItemStack::getItem).toList());
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(UpdateConfigPayload.TYPE.id()));
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(BuildRoadPayload.TYPE.id()));
        // Keyed by binding name. The merge function keeps the first mapping if two share a name
        // instead of throwing.
        Map<String, Integer> keys = Arrays.stream(game.minecraft.options.keyMappings)
                .collect(Collectors.toMap(KeyMapping::getName, k -> k.getKey().getValue(), (a, b) -> a));
        // Letter key codes equal their upper-case ASCII codes, so the char cast gives the expected
        // default key.
        assertEquals((int) 'G', keys.get("key.roadbuilder.open_gui"));
        assertEquals((int) 'V', keys.get("key.roadbuilder.toggle_preview"));
        assertEquals((int) 'B', keys.get("key.roadbuilder.build"));
        assertTrue(Game.GUI_LAYERS.containsKey(rl("road_hud")));
    }

    @Test
    void everyTranslationKeyTheCodeNamesResolves() throws Exception {
        Set<String> keys = new TreeSet<>();
        // Matches a string literal that starts with one of these prefixes and a dot and holds no
        // quote or backslash.
        Pattern literal = Pattern.compile("\"((?:gui|msg|hud|tooltip|key|itemGroup)\\.[^\"\\\\]*)\"");
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path p : files.filter(f -> f.toString().endsWith(".java")).toList()) {
                // Literals ending in a dot are prefixes the code extends at run time, so they are
                // skipped.
                Matcher m = literal.matcher(Files.readString(p));
                while (m.find()) if (!m.group(1).endsWith(".")) keys.add(m.group(1));
            }
        }
        // Guards against a scan of the wrong folder, which would leave the check below passing
        // with no keys.
        assertTrue(keys.size() > 50, "scan found " + keys.size());
        // Keys built at run time from ids and enum values never appear as whole literals, so they
        // are added by hand.
        IDS.forEach(id -> keys.add("item.roadbuilder." + id));
        for (BiomeStyle v : BiomeStyle.values()) keys.add(v.translationKey());
        for (BridgeMode v : BridgeMode.values()) keys.add(v.translationKey());
        for (ElevationMode v : ElevationMode.values()) keys.addAll(List.of(v.translationKey(), v.tooltipKey()));
        for (TunnelMode v : TunnelMode.values()) keys.add(v.translationKey());
        for (BiomeFamily v : BiomeFamily.values()) keys.add(v.translationKey());
        // An untranslated key renders as itself, so equality marks a missing entry. Comparing with
        // an empty list makes a failure print the missing keys.
        List<String> missing = keys.stream().filter(k -> Component.translatable(k).getString().equals(k)).toList();
        assertEquals(List.of(), missing);
    }
}
