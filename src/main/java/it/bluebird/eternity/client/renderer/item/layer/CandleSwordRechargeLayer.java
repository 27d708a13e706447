/*
 * Draws a pulsing translucent overlay on the candle sword while the stack's RECHARGE component is
 * true, using a dedicated recharge model. The stack's COLOR component picks the texture. A 14-step
 * ping-pong sequence driven by the local player's tick count picks an alpha value. Only the
 * "blade" bone is listed as an alpha bone before drawing.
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
import it.bluebird.eternity.registry.DataComponentRegistry;

import java.awt.Color;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class CandleSwordRechargeLayer extends CustomItemLayer<CandleSword> {
    
    public CandleSwordRechargeLayer(CustomItemRenderer<CandleSword> renderer) {
        super(renderer);
    }
    
    @Override
    public void render3dLayer(PoseStack poseStack, ItemStack itemStack, 
                             MultiBufferSource buffer, float partialTick, 
                             int packedLight, int packedOverlay) {
        
        // Stacks without RECHARGE count as false and draw nothing.
        if (!itemStack.getOrDefault(DataComponentRegistry.RECHARGE, false)) {
            return;
        }
        
        // Frames run from 0 up to 7 and then back down through 6 to 1, at 2 each, 28 in total, so
        // the frame index never passes 7.
        AnimationSequence sequence = AnimationSequence.builder()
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
        
        int entityAge = Minecraft.getInstance().player != null ? 
                    Minecraft.getInstance().player.tickCount : 0;
        
        AnimationFrame currentFrame = sequence.getFrameForTime(entityAge);
        int frameIndex = currentFrame.getFrameIndex();
        

        // Only entries 0 to 7 are ever used. The pulse goes from 0.8 down to 0.5 at frame 6 and
        // 0.55 at frame 7, then retraces the same values as the sequence walks back down.
        float[] alphaSequence = {0.8f, 0.75f, 0.7f, 0.65f, 0.6f, 0.55f, 0.5f, 0.55f, 0.6f, 0.65f, 0.7f, 0.75f};
        float alpha = alphaSequence[frameIndex % alphaSequence.length];
        

        // Without COLOR the texture is textures/item/candle_sword/3d/3d_original_candle_sword.png.
        // Any stored string is spliced into the path as it is, so a texture must exist for each
        // value the component can hold.
        String color = itemStack.getOrDefault(DataComponentRegistry.COLOR, "original");
        
        ResourceLocation shineTexture = ResourceLocation.fromNamespaceAndPath(
            "eternity", 
            "textures/item/candle_sword/3d/3d_" + color + "_candle_sword.png"
        );
        
        RenderType renderType = RenderType.itemEntityTranslucentCull(shineTexture);
        
        poseStack.pushPose();

        // The slight enlargement keeps the overlay just outside the base model's surface.
        poseStack.scale(1.001f, 1.001f, 1.001f);
        
        GeometryData geometry = GeometryStorage.getGeometry(getModelLocation(itemStack));
        geometry.setAlphaBones(Set.of("blade"));
        geometry.renderItemModel(poseStack, buffer.getBuffer(renderType), packedLight, packedOverlay, Color.WHITE, alpha);
        
        poseStack.popPose();
    }
    
    @Override
    public ResourceLocation getModelLocation(ItemStack stack) {
        // The model is fixed and does not depend on COLOR or any other component.
        return ResourceLocation.fromNamespaceAndPath("eternity", "geo/candle_sword_recharge.geo.json");
    }
}
