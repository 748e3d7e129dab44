/*
 * Client-to-server request to build the road with the remote held in a given hand. The hand
 * travels as a VarInt, 0 for main hand and 1 for off hand, and is turned back into an
 * InteractionHand on arrival.
 */
package com.norlebex.roadbuilder.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;

/** Client -> serveur : demande de construction de la route avec la télécommande tenue dans la main indiquée. */
public record BuildRoadPayload(int hand) implements CustomPacketPayload {

    public static final Type<BuildRoadPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("roadbuilder", "build_road"));

    /**
     * The VarInt maps straight to and from the record; mapStream with an identity function only
     * narrows the buffer type to FriendlyByteBuf.
     */
    public static final StreamCodec<FriendlyByteBuf, BuildRoadPayload> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(BuildRoadPayload::new, BuildRoadPayload::hand)
                    .mapStream(buf -> buf);

    public BuildRoadPayload(InteractionHand hand) {
        this(hand == InteractionHand.MAIN_HAND ? 0 : 1);
    }

    public InteractionHand interactionHand() {
        // Any value other than 0 decodes as OFF_HAND, so an out-of-range number from the client
        // never fails here.
        return hand == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
