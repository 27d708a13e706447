package it.bluebird.eternity.blocks;

import net.minecraft.world.level.block.Block;

/**
 * Plain block; BlocksRegistry gives it its strength, sound and occlusion.
 */
public class StabilizedShardBlock extends Block {
    public StabilizedShardBlock(Properties properties) {
        super(properties);
    }
}
