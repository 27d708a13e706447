// Stand-in for NeoForge's IClientItemExtensions: an item's client-side hooks, such as its custom renderer.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};
    Map<Item, IClientItemExtensions> BY_ITEM = new HashMap<>();

    /** The extensions the item hands over in initializeClient, asked for once per item. */
    static IClientItemExtensions of(Item item) {
        return BY_ITEM.computeIfAbsent(item, i -> {
            IClientItemExtensions[] found = {DEFAULT};
            i.initializeClient(e -> found[0] = e);
            return found[0];
        });
    }

    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
