/*
 * Draws a flickering fire overlay on the candle sword's 3D model while the sword is partly burned.
 * The burn progress from CandleSword decides both visibility and which frame sequence is used. The
 * local player's tick count then picks a frame, and that frame selects both a fire texture and an
 * alpha value. render3dLayer and getLayerTextureLocation each rebuild the sequence and look up the
 * frame on their own, but both read the same tick count, so texture and alpha agree within one
 * draw.
 */
package it.bluebird.eternity.client.renderer.item.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import it.bluebird.bluebirdlib.bbanimations.geometry.GeometryStorage;
import it.bluebird.bluebirdlib.bbanimations.geometry.data.GeometryData;
import it.bluebird.bluebirdlib.data.AnimationFrame;
import it.bluebird.bluebirdlib.data.AnimationSequence;
import it.bluebird.bluebirdlib.items.base.renderer.CustomItemLayer;
import it.bluebird.bluebirdlib.items.base.renderer.CustomItemRenderer;
import it.bluebird.eternity.items.CandleSword;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class CandleSword3dFireLayer extends CustomItemLayer<CandleSword> {
    
    public CandleSword3dFireLayer(CustomItemRenderer<CandleSword> renderer) {
        super(renderer);
    }
    
    @Override
    public boolean isVisible(ItemStack stack) {
        // The cast requires the stack to hold a CandleSword; any other item throws
        // ClassCastException.
        CandleSword sword = (CandleSword) stack.getItem();
        float burnProgress = sword.getBurnProgress(stack, Minecraft.getInstance().level);
        // The fire shows only when progress is strictly between 0 and 1, so progress 0 and
        // progress 1 both hide it.
        return burnProgress < 1 && burnProgress > 0;
    }
    
    @Override
    public AnimationSequence getLayerAnimationSequence(ItemStack stack) {

        CandleSword sword = (CandleSword) stack.getItem();
        float burnProgress = sword.getBurnProgress(stack, Minecraft.getInstance().level);

        // Progress in (0, 1] gets a 14-frame ping-pong from 0 up to 7 and back, 28 in total. Any
        // other value, such as 0, a negative or anything above 1, reaches the else-if branch and
        // gets a plain 0 to 7 loop of 16.
        if (burnProgress == 1 || burnProgress < 1 && burnProgress > 0) {
            return AnimationSequence.builder()
                .addFrame(0, 2)
                .addFrame(1, 2)
                .addFrame(2, 2)
                .addFrame(3, 2)
                .addFrame(4, 2)
                .addFrame(5, 2)
                .addFrame(6, 2)
                .addFrame(7, 2)
                .addFrame(6, 2)
                .addFrame(5, 2)
                .addFrame(4, 2)
                .addFrame(3, 2)
                .addFrame(2, 2)
                .addFrame(1, 2)
                .build();
        } else if (burnProgress != 1) {
            return AnimationSequence.builder()
                .addFrame(0, 2)
                .addFrame(1, 2)
                .addFrame(2, 2)
                .addFrame(3, 2)
                .addFrame(4, 2)
                .addFrame(5, 2)
                .addFrame(6, 2)
                .addFrame(7, 2)
                .build();
        } else
            return AnimationSequence.builder()
                .addFrame(0, 2)
                .build();
    }
    
    @Override
    public ResourceLocation getLayerTextureLocation(ItemStack stack) {

        int entityAge = Minecraft.getInstance().player != null ? 
                Minecraft.getInstance().player.tickCount : 0;
        
        // Example: a frame index of 7 resolves to
        // textures/item/candle_sword/3d/fire_candle_sword_7.png.
        AnimationFrame currentFrame = getLayerAnimationSequence(stack).getFrameForTime(entityAge);
            
        int frameIndex = currentFrame.getFrameIndex();

        return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/candle_sword/3d/fire_candle_sword_" + frameIndex + ".png");
    }
    
    @Override
    public void render3dLayer(PoseStack poseStack, ItemStack itemStack, MultiBufferSource buffer, float partialTick, int packedLight, int packedOverlay) {
        
        // The check is repeated here, so the layer draws nothing when it is called for an unlit or
        // fully burned sword.
        if (!isVisible(itemStack)) return;

        int entityAge = Minecraft.getInstance().player != null ? 
                Minecraft.getInstance().player.tickCount : 0;
        
        AnimationFrame currentFrame = getLayerAnimationSequence(itemStack).getFrameForTime(entityAge);
        int frameIndex = currentFrame.getFrameIndex();
        

        float[] alphaSequence = {1.0f, 0.9f, 0.8f, 0.7f, 0.6f, 0.7f, 0.8f, 0.9f};
        // alphaSequence has one entry for each frame index from 0 to 7. Frame 0 is fully opaque
        // and frame 4 is the faintest at 0.6, so the ping-pong sequence fades the fire out and
        // back in step by step.
        float alpha = alphaSequence[frameIndex % alphaSequence.length];
        
        poseStack.pushPose();
        
        // The 0.1% enlargement makes the fire sit just outside the base model's faces.
        poseStack.scale(1.001f, 1.001f, 1.001f);
        
        GeometryData geometry = GeometryStorage.getGeometry(getModelLocation(itemStack));
        
        geometry.renderItemModel(poseStack, buffer.getBuffer(
            RenderType.itemEntityTranslucentCull(getLayerTextureLocation(itemStack))
        ), packedLight, packedOverlay, Color.WHITE, alpha);
        
        poseStack.popPose();
    }
}
