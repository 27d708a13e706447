// Stand-in for FML's ModContainer: a loaded mod.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

public class ModContainer {
    private final ModInfo info;
    private final IEventBus eventBus;

    public ModContainer(ModInfo info, IEventBus eventBus) {
        this.info = info;
        this.eventBus = eventBus;
    }

    public String getModId() { return info.getModId(); }
    public ModInfo getModInfo() { return info; }
    public IEventBus getEventBus() { return eventBus; }
}
