// Stand-in for FML's ModContainer: a loaded mod.
package net.neoforged.fml;

import net.neoforged.fml.loading.moddiscovery.ModInfo;

public class ModContainer {
    private final ModInfo info;

    public ModContainer(ModInfo info) { this.info = info; }

    public String getModId() { return info.getModId(); }
    public ModInfo getModInfo() { return info; }
}
