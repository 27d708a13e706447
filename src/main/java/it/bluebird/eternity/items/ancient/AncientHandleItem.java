package it.bluebird.eternity.items.ancient;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * Plain part found in ocean ruins.
 */
public class AncientHandleItem extends Item {
    public AncientHandleItem() {
        super(new Properties().rarity(Rarity.UNCOMMON));
    }
}
