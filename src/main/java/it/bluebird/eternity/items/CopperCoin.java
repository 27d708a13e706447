/*
 * Defines a coin item that can't be repaired or enchanted, and that uses getLootData to declare a
 * chest loot-table pattern paired with value 1f.
 */
package it.bluebird.eternity.items;

import it.bluebird.bluebirdlib.data.LootData;
import it.bluebird.bluebirdlib.items.base.ILootModifiedItem;
import it.bluebird.eternity.registry.ItemsRegistry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CopperCoin extends Item implements ILootModifiedItem {
    public CopperCoin() {
        super(new Properties().setNoRepair());
    }

    @Override
    public LootData getLootData() {
        // The pattern accepts chests/ tables of any namespace whose path contains ship not
        // directly after air, so shipwreck tables match and airship ones don't.
        return new LootData(ItemsRegistry.COPPER_COIN.get())
                .addData("[\\w]+:chests\\/[\\w_\\/]*((?<!air)ship)[\\w_\\/]*", 1f).build();
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }
}
