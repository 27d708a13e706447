// Stand-in for FML's LoadingModList: the mods found before loading.
package net.neoforged.fml.loading;

import java.util.List;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

public class LoadingModList {
    private static LoadingModList instance = new LoadingModList(List.of());
    private final List<ModInfo> mods;

    private LoadingModList(List<ModInfo> mods) { this.mods = List.copyOf(mods); }

    public static LoadingModList get() { return instance; }
    public static void of(List<ModInfo> mods) { instance = new LoadingModList(mods); }

    public List<ModInfo> getMods() { return mods; }
}
