// Stand-in for Minecraft's Language: en_us translations of every loaded mod, read from the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.neoforged.fml.ModList;

public final class Language {
    private static Map<String, String> table;

    public static synchronized String getOrDefault(String key) {
        // Loads once and never reloads; Minecraft replaces its table on every resource reload and
        // can use the selected language.
        if (table == null) {
            table = new HashMap<>();
            if (ModList.get() != null) ModList.get().getMods().forEach(mod -> load(mod.getModId()));
        }
        return table.getOrDefault(key, key);
    }

    private static void load(String namespace) {
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read the " + namespace + " language file", e);
        }
    }
}
