// Stand-in for the bluebirdlib library's AnimationStorage: animations by name, read from the registered folders on the class path.
package it.bluebird.bluebirdlib.bbanimations.animations;

import com.google.gson.JsonObject;
import it.bluebird.bluebirdlib.init.AnimationRegistry;
import it.bluebird.bluebirdlib.utils.Resources;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class AnimationStorage {
    private static final Map<ResourceLocation, Map<String, Animation>> CACHE = new HashMap<>();

    public static synchronized Map<String, Animation> getAnimations(ResourceLocation file) {
        return CACHE.computeIfAbsent(file, f -> {
            Map<String, Animation> animations = new LinkedHashMap<>();
            JsonObject json = AnimationRegistry.isRegistered(f) ? Resources.readJson(f) : null;
            if (json != null && json.has("animations")) {
                json.getAsJsonObject("animations").entrySet().forEach(e -> {
                    JsonObject a = e.getValue().getAsJsonObject();
                    animations.put(e.getKey(), new Animation(e.getKey(), a.has("animation_length") ? a.get("animation_length").getAsFloat() : 0F));
                });
            }
            return animations;
        });
    }
}
