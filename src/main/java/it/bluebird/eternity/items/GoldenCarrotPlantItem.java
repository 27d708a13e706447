package it.bluebird.eternity.items;

import it.bluebird.eternity.registry.BlocksRegistry;

import net.minecraft.world.item.BlockItem;

/**
 * Seed of the golden_carrot_plant block, which drops it back; used on farmland it plants a new one.
 */
public class GoldenCarrotPlantItem extends BlockItem {
    public GoldenCarrotPlantItem() {
        super(BlocksRegistry.GOLDEN_CARROT_PLANT.get(), new Properties());
    }
}
