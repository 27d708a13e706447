/*
 * Draws an animated shine overlay on the golden carrot bat's 3D model. A 27-frame sequence driven
 * by the local player's tick count selects one of the shine_0 to shine_8 textures. That texture is
 * drawn enlarged and shifted over the layer's model. There is no visibility or stage check in this
 * layer, so it draws on every call.
 */
package it.bluebird.eternity.client.renderer.item.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import it.bluebird.bluebirdlib.bbanimations.geometry.GeometryStorage;
import it.bluebird.bluebirdlib.bbanimations.geometry.data.GeometryData;
import it.bluebird.bluebirdlib.data.AnimationFrame;
import it.bluebird.bluebirdlib.data.AnimationSequence;
import it.bluebird.bluebirdlib.items.base.renderer.CustomItemLayer;
import it.bluebird.bluebirdlib.items.base.renderer.CustomItemRenderer;
import it.bluebird.eternity.items.GoldenCarrotBat;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GoldenCarrotBatShineLayer extends CustomItemLayer<GoldenCarrotBat> {

    public GoldenCarrotBatShineLayer(CustomItemRenderer<GoldenCarrotBat> renderer) {
        super(renderer);
    }
    
    @Override
    public void render3dLayer(PoseStack poseStack, ItemStack itemStack,
            MultiBufferSource buffer, float partialTick,
            int packedLight, int packedOverlay) {

        // Three sweeps through frames 1 to 8 at 2 each follow frame 0 held for 100, 100 and 50.
        // The second arguments sum to 298, matching the renderer's own sequence, so the shine
        // textures follow the same schedule.
        AnimationSequence sequence = AnimationSequence.builder()
                .addFrame(0, 100)
                .addFrame(1, 2)
                .addFrame(2, 2)
                .addFrame(3, 2)
                .addFrame(4, 2)
                .addFrame(5, 2)
                .addFrame(6, 2)
                .addFrame(7, 2)
                .addFrame(8, 2)
                .addFrame(0, 100)
                .addFrame(1, 2)
                .addFrame(2, 2)
                .addFrame(3, 2)
                .addFrame(4, 2)
                .addFrame(5, 2)
                .addFrame(6, 2)
                .addFrame(7, 2)
                .addFrame(8, 2)
                .addFrame(0, 50)
                .addFrame(1, 2)
                .addFrame(2, 2)
                .addFrame(3, 2)
                .addFrame(4, 2)
                .addFrame(5, 2)
                .addFrame(6, 2)
                .addFrame(7, 2)
                .addFrame(8, 2)
                .build();

        // The player's tick count is the clock; with no player it stays 0 and shine_0.png is
        // shown.
        int entityAge = Minecraft.getInstance().player != null ? 
            Minecraft.getInstance().player.tickCount : 0;
        
        AnimationFrame currentFrame = sequence.getFrameForTime(entityAge);
        int frameIndex = currentFrame.getFrameIndex();
        
        ResourceLocation shineTexture = ResourceLocation.fromNamespaceAndPath(
            "eternity", 
            "textures/item/golden_carrot_bat/shine_" + frameIndex + ".png"
        );
        
        RenderType renderType = RenderType.itemEntityTranslucentCull(shineTexture);
            
        poseStack.pushPose();

        // The model is scaled up by 15%, far more than the 0.1% the other layers use, so the shine
        // stands visibly larger than the bat.
        poseStack.scale(1.15f, 1.15f, 1.15f);
        
        // Because the scale is applied first, this offset is in scaled units: 0.1 becomes 0.115 in
        // the parent space, moving the shine toward negative x and positive z.
        poseStack.translate(-0.1, 0, 0.1);
        
        GeometryData geometry = GeometryStorage.getGeometry(getModelLocation(itemStack));
        geometry.renderItemModel(poseStack, buffer.getBuffer(renderType), packedLight, packedOverlay, Color.WHITE);
        poseStack.popPose();
    }
}
