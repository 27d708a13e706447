package it.bluebird.eternity.blocks;

import net.minecraft.world.level.block.Block;

/**
 * Plain block; BlocksRegistry gives it its strength, sound and occlusion.
 */
public class ShardBlock extends Block {
    public ShardBlock(Properties properties) {
        super(properties);
    }
}
