/*
 * Registers both client-to-server payloads on the mod bus under version "1" and handles them on
 * arrival. Each handler defers its work with enqueueWork and acts only when the sender is a
 * ServerPlayer. A config update overwrites the RoadConfig component of the remote in the named
 * hand. A build request is handed to RoadBuildManager with the player and hand.
 */
package com.norlebex.roadbuilder.network;

import com.norlebex.roadbuilder.item.RoadRemoteItem;
import com.norlebex.roadbuilder.registry.ModComponents;
import com.norlebex.roadbuilder.road.RoadBuildManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "roadbuilder", bus = EventBusSubscriber.Bus.MOD)
public final class ModNetworking {

    private ModNetworking() {
    }

    @SubscribeEvent
    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // The same registrar carries both payloads, so they share the version string "1".
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(UpdateConfigPayload.TYPE, UpdateConfigPayload.STREAM_CODEC,
                ModNetworking::handleUpdateConfig);
        registrar.playToServer(BuildRoadPayload.TYPE, BuildRoadPayload.STREAM_CODEC,
                ModNetworking::handleBuildRoad);
    }

    private static void handleUpdateConfig(UpdateConfigPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                ItemStack stack = player.getItemInHand(payload.interactionHand());
                // The item is checked again when the queued work runs, so a hand no longer holding
                // a remote is left untouched; the stored value is the sanitized() copy of the
                // client's config, not the one received.
                if (stack.getItem() instanceof RoadRemoteItem) {
                    stack.set(ModComponents.ROAD_CONFIG.get(), payload.config().sanitized());
                }
            }
        });
    }

    private static void handleBuildRoad(BuildRoadPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                RoadBuildManager.startBuild(player, payload.interactionHand());
            }
        });
    }
}
