/*
 * Pairs a block with a palette weight, saved through CODEC and sent over the network through write
 * and read, which use the same field order.
 */
package com.norlebex.roadbuilder.road;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** A block and its selection weight in a palette. */
public record WeightedBlock(Block block, int weight) {

    /**
     * Stores the block by registry name and rejects weights outside 1 to 99, so a weight of 0
     * fails to decode.
     */
    public static final Codec<WeightedBlock> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            BuiltInRegistries.BLOCK.byNameCodec().fieldOf("block").forGetter(WeightedBlock::block),
            Codec.intRange(1, 99).fieldOf("weight").forGetter(WeightedBlock::weight)
    ).apply(inst, WeightedBlock::new));

    /**
     * Registry id goes before weight, the order read expects.
     */
    public static void write(FriendlyByteBuf buf, WeightedBlock wb) {
        buf.writeResourceLocation(BuiltInRegistries.BLOCK.getKey(wb.block()));
        buf.writeVarInt(wb.weight());
    }

    public static WeightedBlock read(FriendlyByteBuf buf) {
        // An id missing from the local registry decodes as stone.
        Block block = BuiltInRegistries.BLOCK.getOptional(buf.readResourceLocation()).orElse(Blocks.STONE);
        return new WeightedBlock(block, buf.readVarInt());
    }

    /**
     * Returns a new record with the same block.
     */
    public WeightedBlock withWeight(int newWeight) { return new WeightedBlock(block, newWeight); }
}
