/*
 * Block entity for the amethyst sword block. Its constructor binds it to the AMETHYST_SWORD type
 * from the block entity registry, and it takes part in the animation library by implementing
 * IAnimatable.
 */
package it.bluebird.eternity.blocks.entity;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.eternity.registry.BlockEntityRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AmethystSwordBlockEntity extends BlockEntity implements IAnimatable {

    public AmethystSwordBlockEntity(BlockPos pos, BlockState state) {
        // The type is looked up in the registry on every construction, so an instance can only be
        // built once registration has run.
        super(BlockEntityRegistry.AMETHYST_SWORD.get(), pos, state);
    }

    @Override
    public AnimationController getAnimationController() {
        return null;
    }

}
