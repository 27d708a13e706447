// Stand-in for the bluebirdlib library's ILootModifiedItem: an item that adds itself to loot tables.
package it.bluebird.bluebirdlib.items.base;

import it.bluebird.bluebirdlib.data.LootData;

public interface ILootModifiedItem {
    LootData getLootData();
}
