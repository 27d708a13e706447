// Part of the bluebirdlib stand-in: reads a mod's asset files from the class path.
package it.bluebird.bluebirdlib.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import net.minecraft.resources.ResourceLocation;

public final class Resources {
    public static boolean isInFolder(Collection<ResourceLocation> folders, ResourceLocation file) {
        return folders.stream().anyMatch(f -> f.getNamespace().equals(file.getNamespace()) && file.getPath().startsWith(f.getPath() + "/"));
    }

    /** The JSON at assets/namespace/path, or null when there is no such file. */
    public static JsonObject readJson(ResourceLocation location) {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        try (InputStream in = Resources.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }
}
