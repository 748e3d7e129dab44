/*
 * Mod-bus client setup. It declares three key mappings, defaulting to G (open the remote GUI), V
 * (toggle the preview) and B (build), and registers them. It also adds RoadHud.render as a GUI
 * layer drawn above all others.
 */
package com.norlebex.roadbuilder.client;

import com.norlebex.roadbuilder.RoadBuilder;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = RoadBuilder.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientSetup {
    /**
     * ClientEvents and RoadHud read these same instances, so they must be the objects registered
     * in onRegisterKeyMappings for presses and rebinds to reach them.
     */
    public static final KeyMapping OPEN_GUI = new KeyMapping(
            "key.roadbuilder.open_gui", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, "key.categories.roadbuilder");
    public static final KeyMapping TOGGLE_PREVIEW = new KeyMapping(
            "key.roadbuilder.toggle_preview", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, "key.categories.roadbuilder");
    public static final KeyMapping BUILD = new KeyMapping(
            "key.roadbuilder.build", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_B, "key.categories.roadbuilder");

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_GUI);
        event.register(TOGGLE_PREVIEW);
        event.register(BUILD);
    }

    @SubscribeEvent
    public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        // The layer is always registered under roadbuilder:road_hud; RoadHud.render itself decides
        // each frame whether anything is drawn.
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath(RoadBuilder.MODID, "road_hud"),
                RoadHud::render);
    }

    private ClientSetup() {}
}
