// Stand-in for NeoForge's PayloadRegistrar (not the real game/loader): records the server-bound payloads.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** Stand-in: payload id -> codec and handler, read by PacketDistributor.sendToServer. */
    public static final Map<ResourceLocation, ToServer<?>> TO_SERVER = new LinkedHashMap<>();

    public record ToServer<T extends CustomPacketPayload>(String version,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    /**
     * The version is only stored and never compared, unlike NeoForge, which checks it when a
     * player connects.
     */
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        if (TO_SERVER.putIfAbsent(type.id(), new ToServer<>(version, reader, handler)) != null)
            throw new IllegalStateException("Payload registered twice: " + type.id());
        return this;
    }
}
