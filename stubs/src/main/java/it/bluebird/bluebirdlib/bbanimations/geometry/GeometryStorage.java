// Stand-in for the bluebirdlib library's GeometryStorage: models read from the registered folders on the class path, empty where there is no file.
package it.bluebird.bluebirdlib.bbanimations.geometry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import it.bluebird.bluebirdlib.bbanimations.geometry.components.GeometryBone;
import it.bluebird.bluebirdlib.bbanimations.geometry.data.GeometryData;
import it.bluebird.bluebirdlib.init.GeometryRegistry;
import it.bluebird.bluebirdlib.utils.Resources;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector3f;

public class GeometryStorage {
    private static final Map<ResourceLocation, GeometryData> CACHE = new HashMap<>();

    /** The model in the .geo.json file at the location. */
    public static synchronized GeometryData getGeometry(ResourceLocation location) {
        return CACHE.computeIfAbsent(location, GeometryStorage::load);
    }

    private static GeometryData load(ResourceLocation file) {
        Map<String, GeometryBone> bones = new LinkedHashMap<>();
        JsonObject json = GeometryRegistry.isRegistered(file) ? Resources.readJson(file) : null;
        if (json != null && json.has("minecraft:geometry")) {
            for (var geometry : json.getAsJsonArray("minecraft:geometry")) {
                JsonObject g = geometry.getAsJsonObject();
                if (!g.has("bones")) continue;
                for (var b : g.getAsJsonArray("bones")) {
                    JsonObject bone = b.getAsJsonObject();
                    String name = bone.get("name").getAsString();
                    bones.put(name, new GeometryBone(name, vector(bone.getAsJsonArray("pivot")), vector(bone.getAsJsonArray("rotation"))));
                }
            }
        }
        return new GeometryData(bones);
    }

    private static Vector3f vector(JsonArray a) { return a == null ? new Vector3f() : new Vector3f(a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat()); }
}
