/*
 * Renders the golden carrot plant block entity with the same age-indexed carrot plant geo models
 * as the plain plant. Only the texture differs: it uses the golden carrot bat texture.
 */
package it.bluebird.eternity.client.renderer.block;

import it.bluebird.bluebirdlib.blocks.base.renderer.CustomBlockRenderer;
import it.bluebird.bluebirdlib.data.AnimationSequence;
import it.bluebird.eternity.blocks.GoldenCarrotPlantBlock;
import it.bluebird.eternity.blocks.entity.GoldenCarrotPlantBlockEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GoldenCarrotPlantRenderer extends CustomBlockRenderer<GoldenCarrotPlantBlockEntity> {


    @Override
    public ResourceLocation getTextureLocation(BlockEntity block) {
        return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/golden_carrot_bat/3d_golden_carrot_bat_0.png");
    }

    @Override
    public ResourceLocation getModelLocation(BlockEntity block) {
        // Reads GoldenCarrotPlantBlock.AGE but keeps the plain carrot_plant_ file prefix, so age 2
        // loads geo/carrot_plant_2.geo.json, the same file the plain plant uses.
        int age = block.getBlockState().getValue(GoldenCarrotPlantBlock.AGE);
        return ResourceLocation.fromNamespaceAndPath("eternity", "geo/carrot_plant_" + age + ".geo.json");
    }

    @Override
    public AnimationSequence getAnimationSequence(BlockEntity block) {
        // The same single-entry sequence as the plain plant, rebuilt on every call.
        return AnimationSequence.builder()
                .addFrame(0,2)
                .build();
    }

}
