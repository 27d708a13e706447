// Stand-in for the bluebirdlib library's mod: it puts each ILootModifiedItem into the loot tables its LootData names.
package it.bluebird.bluebirdlib;

import it.bluebird.bluebirdlib.data.LootData;
import it.bluebird.bluebirdlib.items.base.ILootModifiedItem;
import java.util.List;
import java.util.Random;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

@Mod("bluebirdlib")
public class BluebirdLib {
    public BluebirdLib(IEventBus modBus, ModContainer container) {
        IGlobalLootModifier.MODIFIERS.add(BluebirdLib::addLootItems);
    }

    /** Adds one stack of each registered ILootModifiedItem, by its chance for the rolled table. */
    private static void addLootItems(List<ItemStack> loot, ResourceLocation table, Random random) {
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet())
            if (BuiltInRegistries.ITEM.get(id) instanceof ILootModifiedItem item) {
                LootData data = item.getLootData();
                if (random.nextFloat() < data.getChance(table)) loot.add(new ItemStack(data.getItem()));
            }
    }
}
