// Stand-in for Minecraft's registries: ids mapped to the things registered, plus tag contents.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Never frozen, so late registration still works, unlike Minecraft's.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    /**
     * Unknown ids and values give null; no default entry is kept.
     */
    public T get(ResourceLocation id) { return byId.get(id); }
    public ResourceLocation getKey(T value) { return byValue.get(value); }
    public Set<ResourceLocation> keySet() { return byId.keySet(); }

    @SafeVarargs
    public final void bindTag(TagKey<T> tag, T... values) { tags.put(tag, Set.of(values)); }
    public boolean isIn(TagKey<T> tag, T value) { return tags.getOrDefault(tag, Set.of()).contains(value); }
}
