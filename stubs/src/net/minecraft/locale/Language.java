// Stand-in for net.minecraft.locale.Language (not the real game/loader): en_us text from assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tries each dot-separated key segment as a namespace with its own en_us file, so "item.foo.bar"
 * checks item, foo, then bar, unlike the game.
 */
public abstract class Language {
    private static final Map<String, Map<String, String>> BY_NAMESPACE = new ConcurrentHashMap<>();
    private static final Language INSTANCE = new Language() {};

    public static Language getInstance() {
        return INSTANCE;
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public String getOrDefault(String key, String fallback) {
        // Every dot-separated segment of the key may name the namespace holding it.
        for (String ns : key.split("\\.")) {
            String v = BY_NAMESPACE.computeIfAbsent(ns, Language::load).get(key);
            if (v != null) return v;
        }
        return fallback;
    }

    public boolean has(String key) {
        return getOrDefault(key, null) != null;
    }

    private static Map<String, String> load(String ns) {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + ns + "/lang/en_us.json")) {
            if (in == null) return Map.of();
            Map<String, String> map = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType());
            return map == null ? Map.of() : map;
        } catch (Exception e) {
            return Map.of();
        }
    }
}
