/*
 * Reports which mod ids are present, and reads the loading mod list when the runtime mod list is
 * not yet available.
 */
package it.bluebird.eternity.utils;

import java.util.List;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

public class ForgeUtils {
    public static boolean isModLoaded(String modId) {
        // Builds the full id list on every call, so each check is linear in the number of mods.
        return getAllModIds().contains(modId);
    }

    public static List<String> getAllModIds() {
        if (ModList.get() != null){
            return ModList.get().applyForEachModContainer(ModContainer::getModId).toList();
        }else {
            return LoadingModList.get().getMods().stream().map(ModInfo::getModId).toList();
        }
    }
}
