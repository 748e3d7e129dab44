// Stand-in for net.minecraft.network.codec.StreamEncoder (not the real game/loader): writes a value.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
