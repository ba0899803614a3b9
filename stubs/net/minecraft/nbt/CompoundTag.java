// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128365_(String key, Tag value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128362_(String key, UUID value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putFloat(String key, float value) { values.put(key, value); }
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
    public Set<String> m_128431_() { return values.keySet(); }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    /**
     * A value is read only if it was stored by the matching put method, so an int read as a float
     * gives 0 here, while vanilla converts any numeric tag.
     */
    public int m_128451_(String key) { return values.get(key) instanceof Integer value ? value : 0; }
    public float getFloat(String key) { return values.get(key) instanceof Float value ? value : 0; }
    public String m_128461_(String key) { return values.get(key) instanceof String value ? value : ""; }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag value ? value : new CompoundTag(); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }
}
