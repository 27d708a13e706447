package it.bluebird.eternity.items.ancient;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * Plain part found in ocean ruins.
 */
public class AncientBladeItem extends Item {
    public AncientBladeItem() {
        super(new Properties().rarity(Rarity.UNCOMMON));
    }
}
