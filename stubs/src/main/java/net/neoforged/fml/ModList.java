// Stand-in for FML's ModList: the mods loaded, once loading has begun.
package net.neoforged.fml;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

public class ModList {
    private static ModList instance;
    private final List<ModContainer> containers;

    private ModList(List<ModContainer> containers) { this.containers = List.copyOf(containers); }

    public static ModList get() { return instance; }
    public static void of(List<ModContainer> containers) { instance = new ModList(containers); }

    public List<ModInfo> getMods() { return containers.stream().map(ModContainer::getModInfo).toList(); }
    public boolean isLoaded(String modId) { return containers.stream().anyMatch(c -> c.getModId().equals(modId)); }
    public <T> Stream<T> applyForEachModContainer(Function<ModContainer, T> function) { return containers.stream().map(function); }
}
