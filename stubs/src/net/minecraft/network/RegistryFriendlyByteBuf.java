// Stand-in for net.minecraft.network.RegistryFriendlyByteBuf (not the real game/loader): play-phase buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /** Stand-in constructor: the game's also takes the registry access and connection type. */
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
