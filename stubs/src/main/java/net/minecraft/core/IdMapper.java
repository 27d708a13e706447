// Stand-in for Minecraft's IdMapper: hands out sequential ids to values.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Map;

public class IdMapper<T> {
    private final Map<T, Integer> ids = new IdentityHashMap<>();

    public void add(T value) { ids.putIfAbsent(value, ids.size()); }
    public int getId(T value) { return ids.getOrDefault(value, -1); }
}
