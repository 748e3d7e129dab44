/*
 * Client game-bus handlers. Every client tick they drain the three key mappings declared in
 * ClientSetup: toggling the preview, opening RemoteScreen, or sending a BuildRoadPayload to the
 * server. Once per frame, at the after-particles stage, they ask RoadPreviewRenderer to draw.
 * findRemoteHand decides which held stack is the remote, and RoadHud uses it too.
 */
package com.norlebex.roadbuilder.client;

import com.norlebex.roadbuilder.RoadBuilder;
import com.norlebex.roadbuilder.item.RoadRemoteItem;
import com.norlebex.roadbuilder.network.BuildRoadPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Client game-bus events: hotkeys and preview rendering. */
@EventBusSubscriber(modid = RoadBuilder.MODID, value = Dist.CLIENT)
public final class ClientEvents {

    /**
     * The hand holding one of our remotes, or {@code null}. Shared with the HUD
     * (hence non-private).
     */
    public static InteractionHand findRemoteHand(Player player) {
        // The main hand is checked first, so with a remote in each hand the main-hand remote is
        // the one used.
        if (player.getMainHandItem().getItem() instanceof RoadRemoteItem) return InteractionHand.MAIN_HAND;
        if (player.getOffhandItem().getItem() instanceof RoadRemoteItem) return InteractionHand.OFF_HAND;
        return null;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // With no player (e.g. before joining a world) the keys are not polled at all.
        if (mc.player == null) return;

        // Toggle preview
        while (ClientSetup.TOGGLE_PREVIEW.consumeClick()) {
            // Each while loop drains every queued press, so two presses in one tick toggle the
            // preview twice.
            RoadPreviewRenderer.toggle(mc.player);
        }

        // Open GUI
        while (ClientSetup.OPEN_GUI.consumeClick()) {
            InteractionHand hand = findRemoteHand(mc.player);
            // The screen opens only when no other screen is showing, so the key does nothing
            // inside menus or chat.
            if (hand != null && mc.screen == null) {
                ClientHooks.openRemoteScreen(hand);
            }
        }

        // Instant build
        while (ClientSetup.BUILD.consumeClick()) {
            InteractionHand hand = findRemoteHand(mc.player);
            if (hand != null) {
                // The build runs on the server; the payload carries only the hand so the server
                // can read the remote stack itself.
                PacketDistributor.sendToServer(new BuildRoadPayload(hand));
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires once per render stage, so this filter keeps the preview to a single draw
        // per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        RoadPreviewRenderer.render(event);
    }

    private ClientEvents() {}
}
