/*
 * Draws a pulsing translucent overlay on the amethyst sword's 3D model while the stack's RECHARGE
 * component is true. A 12-step sequence driven by the local player's tick count picks a frame, and
 * that frame is mapped to an alpha value. The fixed recharge texture is then drawn over the
 * stage-0 model with that alpha, slightly enlarged. Nothing here reads STAGE, so the overlay uses
 * the same model whatever stage the sword is at.
 */
package it.bluebird.eternity.client.renderer.item.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import it.bluebird.bluebirdlib.bbanimations.geometry.GeometryStorage;
import it.bluebird.bluebirdlib.bbanimations.geometry.data.GeometryData;
import it.bluebird.bluebirdlib.data.AnimationFrame;
import it.bluebird.bluebirdlib.data.AnimationSequence;
import it.bluebird.bluebirdlib.items.base.renderer.CustomItemLayer;
import it.bluebird.bluebirdlib.items.base.renderer.CustomItemRenderer;
import it.bluebird.eternity.items.AmethystSword;
import it.bluebird.eternity.registry.DataComponentRegistry;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class AmethystSwordRechargeLayer extends CustomItemLayer<AmethystSword> {
    
    public AmethystSwordRechargeLayer(CustomItemRenderer<AmethystSword> renderer) {
        super(renderer);
    }
    
    @Override
    public void render3dLayer(PoseStack poseStack, ItemStack itemStack, 
                             MultiBufferSource buffer, float partialTick, 
                             int packedLight, int packedOverlay) {
        
        // A missing RECHARGE component counts as false, so stacks that never had it set draw
        // nothing.
        if (!itemStack.getOrDefault(DataComponentRegistry.RECHARGE, false)) {
            return;
        }
        
        // Frames 0 to 11 run at 2 each, 24 in total, and the indices line up one to one with
        // alphaSequence below.
        AnimationSequence sequence = AnimationSequence.builder()
                .addFrame(0, 2)
                .addFrame(1, 2)
                .addFrame(2, 2)
                .addFrame(3, 2)
                .addFrame(4, 2)
                .addFrame(5, 2)
                .addFrame(6, 2)
                .addFrame(7, 2)
                .addFrame(8, 2)
                .addFrame(9, 2)
                .addFrame(10, 2)
                .addFrame(11, 2)
                .build();
        
        // Time comes from the player, not the item, so every recharging sword on screen pulses in
        // step. With no player, time stays at 0 and frame 0 is shown.
        int entityAge = Minecraft.getInstance().player != null ? 
                    Minecraft.getInstance().player.tickCount : 0;
        
        AnimationFrame currentFrame = sequence.getFrameForTime(entityAge);
        int frameIndex = currentFrame.getFrameIndex();
        
        float[] alphaSequence = {0.8f, 0.75f, 0.7f, 0.65f, 0.6f, 0.55f, 0.5f, 0.55f, 0.6f, 0.65f, 0.7f, 0.75f};
        // Alpha fades from 0.8 down to 0.5 at frame 6 and back up to 0.75 at frame 11. The modulo
        // only matters if the sequence ever yields an index of 12 or more.
        float alpha = alphaSequence[frameIndex % alphaSequence.length];
        
        ResourceLocation shineTexture = ResourceLocation.fromNamespaceAndPath(
            "eternity", 
            "textures/item/amethyst_sword/3d_recharge_amethyst_sword_0.png"
        );
        
        RenderType renderType = RenderType.itemEntityTranslucentCull(shineTexture);
        
        poseStack.pushPose();

        // The 0.1% enlargement puts the overlay just outside the base model's faces, so the two
        // surfaces don't fight for depth.
        poseStack.scale(1.001f, 1.001f, 1.001f);
        
        GeometryData geometry = GeometryStorage.getGeometry(getModelLocation(itemStack));
        geometry.renderItemModel(poseStack, buffer.getBuffer(renderType), packedLight, packedOverlay, Color.WHITE, alpha);
        poseStack.popPose();
    }
    
    @Override
    public ResourceLocation getModelLocation(ItemStack stack) {
        return ResourceLocation.fromNamespaceAndPath("eternity", "geo/3d_amethyst_sword_0.geo.json");
    }
}
