// Stand-in for Minecraft's compound tag: numbers by key.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Number> values = new HashMap<>();

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public float m_128457_(String key) {
        return values.getOrDefault(key, 0).floatValue();
    }

    public int m_128451_(String key) {
        return values.getOrDefault(key, 0).intValue();
    }

    /** For the host. */
    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    /** For the host. */
    public void putInt(String key, int value) {
        values.put(key, value);
    }
}
