/*
 * Renders the carrot plant block entity with a geo model chosen by the block's growth age, one
 * fixed texture, and an animation sequence built from a single addFrame entry.
 */
package it.bluebird.eternity.client.renderer.block;

import it.bluebird.bluebirdlib.blocks.base.renderer.CustomBlockRenderer;
import it.bluebird.bluebirdlib.data.AnimationSequence;
import it.bluebird.eternity.blocks.CarrotPlantBlock;
import it.bluebird.eternity.blocks.entity.CarrotPlantBlockEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

public class CarrotPlantRenderer extends CustomBlockRenderer<CarrotPlantBlockEntity> {


    @Override
    public ResourceLocation getTextureLocation(BlockEntity block) {
        return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/carrot_bat/3d_carrot_bat_0.png");
    }

    @Override
    public ResourceLocation getModelLocation(BlockEntity block) {
        // Reads AGE from the current block state, so age 3 selects geo/carrot_plant_3.geo.json; a
        // geo file must exist for every value AGE can take.
        int age = block.getBlockState().getValue(CarrotPlantBlock.AGE);
        return ResourceLocation.fromNamespaceAndPath("eternity", "geo/carrot_plant_" + age + ".geo.json");
    }

    @Override
    public AnimationSequence getAnimationSequence(BlockEntity block) {
        // A new sequence is built on every call rather than cached.
        return AnimationSequence.builder()
                .addFrame(0,2)
                .build();
    }
}
