// Stand-in for the Dynamic Lights mod's server side: keeps the light sources that are active.
package atomicstryker.dynamiclights.server;

import java.util.ArrayList;
import java.util.List;

public class DynamicLights {
    private static final List<IDynamicLightSource> ACTIVE = new ArrayList<>();

    public static synchronized void addLightSource(IDynamicLightSource source) {
        if (ACTIVE.stream().noneMatch(s -> s == source)) ACTIVE.add(source);
    }

    public static synchronized void removeLightSource(IDynamicLightSource source) { ACTIVE.removeIf(s -> s == source); }
    public static synchronized List<IDynamicLightSource> getActiveSources() { return List.copyOf(ACTIVE); }
}
