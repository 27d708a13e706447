// Stand-in for Minecraft's CompoundTag: named values of a saved object.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putInt(String key, int v) { values.put(key, v); }
    public void putLong(String key, long v) { values.put(key, v); }
    public void putFloat(String key, float v) { values.put(key, v); }
    public void putDouble(String key, double v) { values.put(key, v); }
    public void putString(String key, String v) { values.put(key, v); }
    public void putBoolean(String key, boolean v) { values.put(key, v); }
    public void put(String key, CompoundTag v) { values.put(key, v); }

    public boolean contains(String key) { return values.containsKey(key); }
    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public long getLong(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public float getFloat(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0F; }
    public double getDouble(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0D; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    /**
     * Booleans are kept apart from numbers, so getInt reads 0 and getBoolean ignores numbers;
     * Minecraft stores a byte, readable both ways.
     */
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }
}
