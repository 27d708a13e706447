// Stand-in for the bluebirdlib library's GeometryRegistry: the folders mods keep their models in.
package it.bluebird.bluebirdlib.init;

import it.bluebird.bluebirdlib.utils.Resources;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class GeometryRegistry {
    private static final Set<ResourceLocation> FOLDERS = new HashSet<>();

    public static void registerGeometryFolder(ResourceLocation folder) { FOLDERS.add(folder); }

    public static boolean isRegistered(ResourceLocation file) { return Resources.isInFolder(FOLDERS, file); }
}
