/*
 * Holds six material palettes as WeightedBlock lists, the shape RoadPainter draws from when a
 * biome style is active. MAP_CODEC reads and writes it as data: surface and border are required
 * and the four structure lists are optional. write and read carry it over the network as six
 * size-prefixed lists in a fixed order. sanitized bounds list lengths and weights, and the with
 * methods return copies with one list replaced.
 */
package com.norlebex.roadbuilder.road;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;

/**
 * Material palettes proposed for a biome: surface (body + border) and structure
 * palettes (pillars, cables, hangers, tunnel lining). Each palette is a
 * {@link WeightedBlock} list like the user-configured ones.
 */
public record RoadPalettes(
        List<WeightedBlock> surface,
        List<WeightedBlock> border,
        List<WeightedBlock> pillar,
        List<WeightedBlock> cable,
        List<WeightedBlock> hanger,
        List<WeightedBlock> tunnel
) {
    /** Fallback palettes: plain stone surface, everything else empty. */
    public static final RoadPalettes DEFAULT = new RoadPalettes(
            List.of(new WeightedBlock(Blocks.STONE, 1)),
            List.of(), List.of(), List.of(), List.of(), List.of()
    );

    /**
     * Absent structure keys decode to empty lists; an empty tunnel list makes RoadPainter.lining
     * fall back to stone bricks.
     */
    public static final MapCodec<RoadPalettes> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            WeightedBlock.CODEC.listOf().fieldOf("surface").forGetter(RoadPalettes::surface),
            WeightedBlock.CODEC.listOf().fieldOf("border").forGetter(RoadPalettes::border),
            WeightedBlock.CODEC.listOf().optionalFieldOf("pillar", List.of()).forGetter(RoadPalettes::pillar),
            WeightedBlock.CODEC.listOf().optionalFieldOf("cable", List.of()).forGetter(RoadPalettes::cable),
            WeightedBlock.CODEC.listOf().optionalFieldOf("hanger", List.of()).forGetter(RoadPalettes::hanger),
            WeightedBlock.CODEC.listOf().optionalFieldOf("tunnel", List.of()).forGetter(RoadPalettes::tunnel)
    ).apply(instance, RoadPalettes::new));

    /**
     * Each list is written as a VarInt count followed by that many entries, the exact layout
     * readOne expects.
     */
    private static void writeOne(FriendlyByteBuf buf, List<WeightedBlock> palette) {
        buf.writeVarInt(palette.size());
        for (WeightedBlock wb : palette) WeightedBlock.write(buf, wb);
    }

    private static List<WeightedBlock> readOne(FriendlyByteBuf buf) {
        int size = buf.readVarInt();
        // Only the initial capacity is bounded by the readable bytes, so a claimed size of
        // 1,000,000 with 40 bytes left reserves 40 slots; a negative size gives capacity 0 and
        // skips the loop.
        List<WeightedBlock> palette = new ArrayList<>(Mth.clamp(size, 0, buf.readableBytes()));
        for (int i = 0; i < size; i++) palette.add(WeightedBlock.read(buf));
        // List.copyOf makes the decoded palette unmodifiable.
        return List.copyOf(palette);
    }

    /**
     * The order surface, border, pillar, cable, hanger, tunnel must match the argument order in
     * read.
     */
    public static void write(FriendlyByteBuf buf, RoadPalettes palettes) {
        writeOne(buf, palettes.surface);
        writeOne(buf, palettes.border);
        writeOne(buf, palettes.pillar);
        writeOne(buf, palettes.cable);
        writeOne(buf, palettes.hanger);
        writeOne(buf, palettes.tunnel);
    }

    /**
     * Java evaluates arguments left to right, so the six readOne calls consume the lists in the
     * order write produced them.
     */
    public static RoadPalettes read(FriendlyByteBuf buf) {
        return new RoadPalettes(readOne(buf), readOne(buf), readOne(buf), readOne(buf), readOne(buf), readOne(buf));
    }

    /**
     * Entries past RoadConfig.MAX_PALETTE are dropped, and each weight is clamped, so a weight of
     * 0 becomes 1 and 150 becomes 99.
     */
    private static List<WeightedBlock> sanitizeOne(List<WeightedBlock> palette) {
        return palette.stream().limit(RoadConfig.MAX_PALETTE)
                .map(wb -> wb.withWeight(Mth.clamp(wb.weight(), 1, 99))).toList();
    }

    /** Keeps at most 16 entries per palette and clamps weights to 1..99. */
    public RoadPalettes sanitized() {
        return new RoadPalettes(
                sanitizeOne(surface), sanitizeOne(border), sanitizeOne(pillar),
                sanitizeOne(cable), sanitizeOne(hanger), sanitizeOne(tunnel)
        );
    }

    /**
     * Each wither stores an unmodifiable List.copyOf of the argument, so later changes to the
     * caller's list do not leak in; a null element throws.
     */
    public RoadPalettes withSurface(List<WeightedBlock> v) { return new RoadPalettes(List.copyOf(v), border, pillar, cable, hanger, tunnel); }
    public RoadPalettes withBorder(List<WeightedBlock> v) { return new RoadPalettes(surface, List.copyOf(v), pillar, cable, hanger, tunnel); }
    public RoadPalettes withPillar(List<WeightedBlock> v) { return new RoadPalettes(surface, border, List.copyOf(v), cable, hanger, tunnel); }
    public RoadPalettes withCable(List<WeightedBlock> v) { return new RoadPalettes(surface, border, pillar, List.copyOf(v), hanger, tunnel); }
    public RoadPalettes withHanger(List<WeightedBlock> v) { return new RoadPalettes(surface, border, pillar, cable, List.copyOf(v), tunnel); }
    public RoadPalettes withTunnel(List<WeightedBlock> v) { return new RoadPalettes(surface, border, pillar, cable, hanger, List.copyOf(v)); }
}
