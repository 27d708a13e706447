// Stand-in for the game's client start: loads the mods on the client side and prints what they registered.
package net.neoforged.fml.loading;

import java.util.stream.Collectors;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

public final class ClientLauncher {
    public static void main(String[] args) {
        ModLoader.load(Dist.CLIENT);
        System.out.println("Mods: " + ModList.get().applyForEachModContainer(c -> c.getModId()).toList());
        ModList.get().applyForEachModContainer(c -> c.getModId()).filter(id -> !id.equals("minecraft")).forEach(ClientLauncher::printMod);
        if (!MixinAgent.errors().isEmpty()) {
            System.err.println("Mixin errors: " + MixinAgent.errors());
            System.exit(1);
        }
    }

    private static void printMod(String namespace) {
        for (Registry<?> registry : BuiltInRegistries.ALL) {
            String ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(namespace)).map(id -> id.getPath()).collect(Collectors.joining(", "));
            if (!ids.isEmpty()) System.out.println(registry.key().location().getPath() + ": " + ids);
        }
        for (var id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            if (!id.getNamespace().equals(namespace)) continue;
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            System.out.println("Creative tab " + id + " \"" + tab.getDisplayName().getString() + "\":");
            for (ItemStack stack : tab.getDisplayItems()) System.out.println("  " + stack + components(stack));
        }
    }

    private static String components(ItemStack stack) {
        if (stack.getComponents().isEmpty()) return "";
        return stack.getComponents().entrySet().stream().map(e -> BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()).getPath() + "=" + e.getValue()).collect(Collectors.joining(", ", " {", "}"));
    }
}
