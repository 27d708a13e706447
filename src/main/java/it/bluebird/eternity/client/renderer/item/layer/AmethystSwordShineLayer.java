/*
 * Draws an animated shine over the amethyst sword's 3D model for stages below 4. A 45-frame
 * sequence driven by the local player's tick count selects one of the shine_0 to shine_8 textures.
 * That texture is drawn over the model for the stack's current stage, with only the "blade" bone
 * listed as an alpha bone. isVisible holds the stage check, while render3dLayer itself draws
 * whenever it is called.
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
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class AmethystSwordShineLayer extends CustomItemLayer<AmethystSword> {
    
    public AmethystSwordShineLayer(CustomItemRenderer<AmethystSword> renderer) {
        super(renderer);
    }
    
    @Override
    public boolean isVisible(ItemStack stack) {
        // A stack without STAGE counts as stage 0 and so shows the shine, while stage 4 and above
        // hide it.
        int stage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
        return stage < 4;
    }
    
    @Override
    public void render3dLayer(PoseStack poseStack, ItemStack itemStack, 
                             MultiBufferSource buffer, float partialTick, 
                             int packedLight, int packedOverlay) {

        // Five sweeps through frames 1 to 8 at 2 each are separated by frame 0 held for 50, 200,
        // 150, 50 and 100. The second arguments sum to 630, so the sweeps come at uneven gaps
        // rather than on a fixed beat.
        AnimationSequence sequence = AnimationSequence.builder()
                .addFrame(0, 50)
                .addFrame(1, 2)
                .addFrame(2, 2)
                .addFrame(3, 2)
                .addFrame(4, 2)
                .addFrame(5, 2)
                .addFrame(6, 2)
                .addFrame(7, 2)
                .addFrame(8, 2)
                .addFrame(0, 200)
                .addFrame(1, 2)
                .addFrame(2, 2)
                .addFrame(3, 2)
                .addFrame(4, 2)
                .addFrame(5, 2)
                .addFrame(6, 2)
                .addFrame(7, 2)
                .addFrame(8, 2)
                .addFrame(0, 150)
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
                .addFrame(0, 100)
                .addFrame(1, 2)
                .addFrame(2, 2)
                .addFrame(3, 2)
                .addFrame(4, 2)
                .addFrame(5, 2)
                .addFrame(6, 2)
                .addFrame(7, 2)
                .addFrame(8, 2)
                .build();
        
        // The player's tick count is the clock, so all shining swords flash together. Without a
        // player it stays 0, which shows frame 0 and shine_0.png.
        int entityAge = Minecraft.getInstance().player != null ? 
                    Minecraft.getInstance().player.tickCount : 0;
        
        AnimationFrame currentFrame = sequence.getFrameForTime(entityAge);
        int frameIndex = currentFrame.getFrameIndex();
        
        // Example: during a sweep, frame index 5 resolves to
        // textures/item/amethyst_sword/shine_5.png.
        ResourceLocation shineTexture = ResourceLocation.fromNamespaceAndPath(
            "eternity", 
            "textures/item/amethyst_sword/shine_" + frameIndex + ".png"
        );
        
        RenderType renderType = RenderType.itemEntityTranslucentCull(shineTexture);
        
        poseStack.pushPose();

        // The slight enlargement makes the shine sit just outside the base model's surface instead
        // of fighting it for depth.
        poseStack.scale(1.001f, 1.001f, 1.001f);

        GeometryData geometry = GeometryStorage.getGeometry(getModelLocation(itemStack));
        // The alpha-bone set is applied to the geometry object returned by storage, right before
        // it is drawn.
        geometry.setAlphaBones(Set.of("blade"));
        geometry.renderItemModel(poseStack, buffer.getBuffer(renderType), packedLight, packedOverlay, Color.WHITE);
        poseStack.popPose();
    }
    
    
    @Override
    public ResourceLocation getModelLocation(ItemStack stack) {
        // The model follows STAGE, so the shine matches that stage's shape; for example, stage 3
        // gives geo/3d_amethyst_sword_3.geo.json.
        int stage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
        return ResourceLocation.fromNamespaceAndPath("eternity", "geo/3d_amethyst_sword_" + stage + ".geo.json");
    }
}
