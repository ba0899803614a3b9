// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

/**
 * Decodes Gson JSON directly and throws on bad input, unlike DataFixerUpper, whose codecs decode
 * through DynamicOps and return a DataResult.
 */
public interface Codec<A> {
    A decode(JsonElement json);

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return json -> {
            Map<K, V> map = new HashMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> map.put(keys.decode(new JsonPrimitive(e.getKey())), values.decode(e.getValue())));
            return map;
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return object -> {
            if (!object.has(name)) {
                throw new IllegalArgumentException("No key " + name + " in " + object);
            }
            return decode(object.get(name));
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return object -> object.has(name) ? decode(object.get(name)) : defaultValue; }
}
