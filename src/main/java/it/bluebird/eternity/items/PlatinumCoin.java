/*
 * Defines an enchant-proof coin item whose getLootData pairs the shared ship chest pattern with
 * value 0.5f.
 */
package it.bluebird.eternity.items;

import it.bluebird.bluebirdlib.data.LootData;
import it.bluebird.bluebirdlib.items.base.ILootModifiedItem;
import it.bluebird.eternity.registry.ItemsRegistry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class PlatinumCoin extends Item implements ILootModifiedItem {
    public PlatinumCoin() {
        super(new Properties());
    }

    @Override
    public LootData getLootData() {
        // Matches chests/ tables of any namespace whose path contains ship not directly after air,
        // so airship paths are excluded.
        return new LootData(ItemsRegistry.PLATINUM_COIN.get())
                .addData("[\\w]+:chests\\/[\\w_\\/]*((?<!air)ship)[\\w_\\/]*", 0.5f).build();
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
