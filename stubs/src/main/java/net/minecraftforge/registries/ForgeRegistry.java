// Stand-in for a Forge registry: values under their ids, "namespace:path".
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A repeated key silently replaces its value here, whereas Forge's registry rejects it.
 */
public class ForgeRegistry<V> {
    private final Map<String, V> values = new LinkedHashMap<>();

    public void register(String key, V value) {
        values.put(key, value);
    }

    public V getValue(String key) {
        return values.get(key);
    }

    public String getKey(V value) {
        return values.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
