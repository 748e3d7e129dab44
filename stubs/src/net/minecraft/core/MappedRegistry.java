// Stand-in for net.minecraft.core.MappedRegistry (not the real game/loader): a plain map-backed registry.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A map-backed registry that, unlike Minecraft's, never freezes, so register works at any time,
 * and that returns a fresh tagless holder on each call rather than the stored reference.
 */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceKey<T>, T> byKey = new LinkedHashMap<>();
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceKey<T>> keys = new IdentityHashMap<>();

    /** Stand-in constructor; unknown ids resolve to {@code defaultKey}'s value (if not null), as in the game's defaulted registries. */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    public synchronized Holder.Reference<T> register(ResourceKey<T> key, T value) {
        if (byId.containsKey(key.location())) throw new IllegalStateException("Adding duplicate key '" + key + "' to registry");
        byKey.put(key, value);
        byId.put(key.location(), value);
        keys.put(value, key);
        return new Holder.Reference<>(key, value, Set.of());
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public ResourceLocation getKey(T value) { return keys.containsKey(value) ? keys.get(value).location() : defaultKey; }
    @Override public T get(ResourceLocation id) { return byId.getOrDefault(id, defaultKey == null ? null : byId.get(defaultKey)); }
    @Override public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    @Override public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public Set<Map.Entry<ResourceKey<T>, T>> entrySet() { return Collections.unmodifiableMap(byKey).entrySet(); }
    @Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }
}
