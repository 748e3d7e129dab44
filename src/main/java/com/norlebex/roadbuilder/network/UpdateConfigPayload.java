/*
 * Client-to-server payload carrying a hand index and a complete RoadConfig, sent for example after
 * the sneak left-click removes a point on the client, so the server can store the same config on
 * the remote in that hand. The hand is encoded as a VarInt, 0 for main hand and 1 for off hand,
 * followed by the config.
 */
package com.norlebex.roadbuilder.network;

import com.norlebex.roadbuilder.road.RoadConfig;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;

/** Client -> serveur : synchronise la configuration du tracé sur la télécommande tenue en main. */
public record UpdateConfigPayload(int hand, RoadConfig config) implements CustomPacketPayload {

    public static final Type<UpdateConfigPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("roadbuilder", "update_config"));

    /**
     * composite writes the hand first and then the config through RoadConfig.STREAM_CODEC, and
     * reads them back in that same order into the canonical constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, UpdateConfigPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT,
                    UpdateConfigPayload::hand,
                    RoadConfig.STREAM_CODEC,
                    UpdateConfigPayload::config,
                    UpdateConfigPayload::new);

    public UpdateConfigPayload(InteractionHand hand, RoadConfig config) {
        this(hand == InteractionHand.MAIN_HAND ? 0 : 1, config);
    }

    public InteractionHand interactionHand() {
        // Every value other than 0 maps to OFF_HAND, so decoding never rejects an unexpected hand
        // index.
        return hand == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
