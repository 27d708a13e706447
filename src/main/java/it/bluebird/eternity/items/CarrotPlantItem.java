package it.bluebird.eternity.items;

import it.bluebird.eternity.registry.BlocksRegistry;

import net.minecraft.world.item.BlockItem;

/**
 * Seed of the carrot_plant block, which drops it back; used on farmland it plants a new one.
 */
public class CarrotPlantItem extends BlockItem {
    public CarrotPlantItem() {
        super(BlocksRegistry.CARROT_PLANT.get(), new Properties());
    }
}
