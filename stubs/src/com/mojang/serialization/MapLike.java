// Stand-in for DataFixerUpper's MapLike (not the real game/loader): read access to a map-shaped value.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.stream.Stream;

public interface MapLike<T> {
    /** The value under key, or null when absent. */
    T get(String key);

    Stream<Pair<T, T>> entries();
}
