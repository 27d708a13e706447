// Stand-in for the bluebirdlib library's CustomBlockRenderer: a block entity drawn as its model.
package it.bluebird.bluebirdlib.blocks.base.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import it.bluebird.bluebirdlib.bbanimations.geometry.GeometryStorage;
import it.bluebird.bluebirdlib.data.AnimationSequence;
import java.awt.Color;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class CustomBlockRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    public abstract ResourceLocation getModelLocation(BlockEntity block);
    public abstract ResourceLocation getTextureLocation(BlockEntity block);

    public AnimationSequence getAnimationSequence(BlockEntity block) { return AnimationSequence.builder().addFrame(0, 1).build(); }

    @Override
    public void render(T block, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        GeometryStorage.getGeometry(getModelLocation(block)).renderItemModel(poseStack, buffer.getBuffer(RenderType.entityTranslucent(getTextureLocation(block))), packedLight, packedOverlay, Color.WHITE);
    }
}
