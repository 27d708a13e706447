/*
 * Defines an enchant-proof coin item whose getLootData pairs the same ship chest pattern as the
 * other coins with value 0.25f.
 */
package it.bluebird.eternity.items;

import it.bluebird.bluebirdlib.data.LootData;
import it.bluebird.bluebirdlib.items.base.ILootModifiedItem;
import it.bluebird.eternity.registry.ItemsRegistry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GoldCoin extends Item implements ILootModifiedItem {
    public GoldCoin() {
        super(new Properties());
    }

    @Override
    public LootData getLootData() {
        // Matches chests/ tables whose path contains ship not directly after air, such as
        // shipwreck tables.
        return new LootData(ItemsRegistry.GOLD_COIN.get())
                .addData("[\\w]+:chests\\/[\\w_\\/]*((?<!air)ship)[\\w_\\/]*", 0.25f).build();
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
