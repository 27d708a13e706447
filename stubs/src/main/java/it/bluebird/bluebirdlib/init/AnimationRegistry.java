// Stand-in for the bluebirdlib library's AnimationRegistry: the folders mods keep their animations in.
package it.bluebird.bluebirdlib.init;

import it.bluebird.bluebirdlib.utils.Resources;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class AnimationRegistry {
    private static final Set<ResourceLocation> FOLDERS = new HashSet<>();

    public static void registerAnimationsFolder(ResourceLocation folder) { FOLDERS.add(folder); }

    public static boolean isRegistered(ResourceLocation file) { return Resources.isInFolder(FOLDERS, file); }
}
