/*
 * Block entity for the carrot plant block. Its constructor binds it to the CARROT_PLANT registered
 * type, and it is exposed to the animation library through IAnimatable.
 */
package it.bluebird.eternity.blocks.entity;

import it.bluebird.bluebirdlib.bbanimations.IAnimatable;
import it.bluebird.bluebirdlib.bbanimations.animations.AnimationController;
import it.bluebird.eternity.registry.BlockEntityRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CarrotPlantBlockEntity extends BlockEntity implements IAnimatable {
    public CarrotPlantBlockEntity(BlockPos pos, BlockState state) {
        // The registry holder is read at each construction, so instances can only be built after
        // registration.
        super(BlockEntityRegistry.CARROT_PLANT.get(), pos, state);
    }

    @Override
    public AnimationController getAnimationController() {
        return null;
    }
}
