// Stand-in for net.minecraft.world.level.biome.Biome (not the real game/loader): a biome, reached through keyed holders.
package net.minecraft.world.level.biome;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;

public final class Biome {
    /**
     * Tag membership is fixed in this map and covers only these six tags; the game reads biome
     * tags from data packs, so every other tag is empty here.
     */
    private static final Map<TagKey<Biome>, List<String>> VANILLA_TAGS = Map.of(
            BiomeTags.IS_BADLANDS, List.of("badlands", "eroded_badlands", "wooded_badlands"),
            BiomeTags.IS_JUNGLE, List.of("jungle", "sparse_jungle", "bamboo_jungle"),
            BiomeTags.IS_SAVANNA, List.of("savanna", "savanna_plateau", "windswept_savanna"),
            BiomeTags.IS_TAIGA, List.of("taiga", "snowy_taiga", "old_growth_pine_taiga", "old_growth_spruce_taiga"),
            BiomeTags.IS_BEACH, List.of("beach", "snowy_beach"),
            BiomeTags.IS_MOUNTAIN, List.of("meadow", "cherry_grove", "grove", "snowy_slopes", "jagged_peaks", "frozen_peaks", "stony_peaks"));
    private static final Map<ResourceKey<Biome>, Holder.Reference<Biome>> VANILLA = new ConcurrentHashMap<>();

    private Biome() {
    }

    /** Stand-in: a keyed holder with the vanilla tags of its key plus {@code extraTags} (cached when there are none). */
    @SafeVarargs
    public static Holder.Reference<Biome> holder(ResourceKey<Biome> key, TagKey<Biome>... extraTags) {
        if (extraTags.length == 0) return VANILLA.computeIfAbsent(key, k -> create(k, Set.of()));
        return create(key, Set.of(extraTags));
    }

    private static Holder.Reference<Biome> create(ResourceKey<Biome> key, Set<TagKey<Biome>> extraTags) {
        Set<TagKey<Biome>> tags = new HashSet<>(extraTags);
        if (key.location().getNamespace().equals("minecraft"))
            VANILLA_TAGS.forEach((tag, ids) -> {
                if (ids.contains(key.location().getPath())) tags.add(tag);
            });
        return new Holder.Reference<>(key, new Biome(), tags);
    }
}
