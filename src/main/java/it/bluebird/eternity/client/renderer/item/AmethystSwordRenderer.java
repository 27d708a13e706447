/*
 * Renders the amethyst sword item, choosing model, 3D texture, GUI texture and animation from the
 * stack's STAGE and RECHARGE data components. In the GUI it draws a flat texture. In other views
 * it loads the stage's geometry, poses it, draws it translucent and then runs the shine and
 * recharge layers registered in the constructor. Each lookup reads STAGE on its own with a default
 * of 0, so model and 3D texture always name the same stage.
 */
package it.bluebird.eternity.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import it.bluebird.bluebirdlib.bbanimations.geometry.GeometryStorage;
import it.bluebird.bluebirdlib.bbanimations.geometry.data.GeometryData;
import it.bluebird.bluebirdlib.data.AnimationSequence;
import it.bluebird.bluebirdlib.items.base.renderer.CustomItemRenderer;
import it.bluebird.eternity.client.renderer.item.layer.AmethystSwordRechargeLayer;
import it.bluebird.eternity.client.renderer.item.layer.AmethystSwordShineLayer;
import it.bluebird.eternity.items.AmethystSword;
import it.bluebird.eternity.registry.DataComponentRegistry;

import java.awt.Color;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class AmethystSwordRenderer extends CustomItemRenderer<AmethystSword> {

    public AmethystSwordRenderer() {
        // Layers are registered by name and drawn by renderLayers after the main model in
        // renderByItem.
        add3dLayer("shine", new AmethystSwordShineLayer(this));
        add3dLayer("recharge", new AmethystSwordRechargeLayer(this));
    }

    @Override
    public float getOffX() {
        return 8F;
    }

    @Override
    public float getOffY() {
        return 8F;
    }

    @Override
    public ResourceLocation getTextureLocation(ItemStack stack) {
        // The stage number is spliced into the file name; stage 3 gives 3d_amethyst_sword_3.png,
        // and a stack without STAGE uses 0.
        int stage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
        return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/amethyst_sword/3d_amethyst_sword_" + stage + ".png");
    }

    @Override
    public ResourceLocation getGuiTextureLocation(ItemStack stack) {
        int stage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
        // Stage 8 maps to recharge_amethyst_sword_0.png; every other stage, including the default
        // 0, uses amethyst_sword_<stage>.png.
        if (stage != 8) {
            return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/amethyst_sword/amethyst_sword_" + stage + ".png");
        } else {
            return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/amethyst_sword/recharge_amethyst_sword_0.png");
        }
    }

    @Override
    public ResourceLocation getModelLocation(ItemStack stack) {
        int stage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
        return ResourceLocation.fromNamespaceAndPath("eternity", "geo/3d_amethyst_sword_" + stage + ".geo.json");
    }

    @Override
    public AnimationSequence getAnimationSequence(ItemStack itemStack) {
        // While recharging at stage 8, the sequence runs frames 0 to 7 and back down to 1, each
        // held 2 ticks: a 14-frame, 28-tick ping-pong.
        if (itemStack.getOrDefault(DataComponentRegistry.RECHARGE, false) && itemStack.getOrDefault(DataComponentRegistry.STAGE, 0) == 8) {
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
        }
        int stage = itemStack.getOrDefault(DataComponentRegistry.STAGE, 0);
        // Below stage 4 the icon rests on frame 0 for 50, 200, 150, 50 and 100 ticks. Each rest is
        // followed by a sweep through frames 1 to 8 at 2 ticks each, which takes 16 ticks. One
        // pass lasts 550 + 5 × 16 = 630 ticks, so the sweeps are spread unevenly.
        if (stage < 4) {
            return AnimationSequence.builder()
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
        }
        // Stages 4 and above, including stage 8 when RECHARGE is false, use the base renderer's
        // sequence.
        return super.getAnimationSequence(itemStack);
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        if (transformType == ItemDisplayContext.GUI) {
            this.renderGuiTexture(stack, poseStack, bufferSource);
        } else {
            Minecraft mc = Minecraft.getInstance();
            // The player's tick count is the clock for the layers; with no player it stays 0.
            int tickCount = mc.player != null ? mc.player.tickCount : 0;

            // 3D rendering with model

            poseStack.pushPose();
            // Moves the origin to the centre of the item's unit space before any per-stack
            // transform; the matching popPose keeps these transforms from reaching later draws.
            poseStack.translate(0.5f, 0.51f, 0.5f);

            // Geometry is fetched on every call from the stage-dependent location, so a stage
            // change switches the model on the next draw.
            GeometryData model = GeometryStorage.getGeometry(this.getModelLocation(stack));

            // The matrix transform, the bone changes and the alpha bone set all come before
            // renderItemModel, which reads them.
            this.preTranclateMatrix(poseStack, stack);
            this.setCustomAnimation(model, stack);
            model.setAlphaBones(Set.of("blade"));

            // The translucent item render type lets the blade bone draw with alpha, and white adds
            // no tint.
            model.renderItemModel(
                    poseStack,
                    bufferSource.getBuffer(RenderType.itemEntityTranslucentCull(this.getTextureLocation(stack))),
                    packedLight,
                    packedOverlay,
                    Color.WHITE
            );

            // Render layers (sempre, non solo durante l'animazione)
            this.renderLayers(poseStack, stack, bufferSource, tickCount, packedLight, packedOverlay);

            poseStack.popPose();

        }
    }
}
