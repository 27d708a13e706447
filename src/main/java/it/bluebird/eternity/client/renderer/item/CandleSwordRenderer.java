/*
 * Renders the candle sword item. Its look follows a burn progress taken from the item and the
 * current level, plus the stack's COLOR and RECHARGE components. In the GUI it draws a flat icon,
 * which postRender overdraws with either a fixed burn stage or a tick-driven loop. In other views
 * it shrinks the candle bone, lowers the fire bone to match the progress and fades those bones
 * during a recharge. It then draws the fire and recharge layers. Burn progress is recomputed in
 * each method rather than stored.
 */
package it.bluebird.eternity.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import it.bluebird.bluebirdlib.bbanimations.geometry.GeometryStorage;
import it.bluebird.bluebirdlib.bbanimations.geometry.components.GeometryBone;
import it.bluebird.bluebirdlib.bbanimations.geometry.data.GeometryData;
import it.bluebird.bluebirdlib.data.AnimationFrame;
import it.bluebird.bluebirdlib.data.AnimationSequence;
import it.bluebird.bluebirdlib.items.base.renderer.CustomItemRenderer;
import it.bluebird.bluebirdlib.utils.GuiUtils;
import it.bluebird.eternity.client.renderer.item.layer.CandleSword3dFireLayer;
import it.bluebird.eternity.client.renderer.item.layer.CandleSwordFireLayer;
import it.bluebird.eternity.client.renderer.item.layer.CandleSwordRechargeLayer;
import it.bluebird.eternity.items.CandleSword;
import it.bluebird.eternity.registry.DataComponentRegistry;

import java.awt.Color;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class CandleSwordRenderer extends CustomItemRenderer<CandleSword> {

    /**
     * The 2D fire layer goes with the flat GUI drawing; the 3D fire and recharge layers go with the model.
     */
    public CandleSwordRenderer() {
        this.add2dLayer("fire2", new CandleSwordFireLayer(this));
        this.add3dLayer("fire3", new CandleSword3dFireLayer(this));
        this.add3dLayer("recharge", new CandleSwordRechargeLayer(this));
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
        // COLOR becomes part of the file name with a default of "original", giving
        // 3d_original_candle_sword.png.
        String color = stack.getOrDefault(DataComponentRegistry.COLOR, "original");
        return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/candle_sword/3d/3d_" + color + "_candle_sword.png");
    }

    @Override
    public ResourceLocation getGuiTextureLocation(ItemStack stack) {
        CandleSword candleSword = ((CandleSword) stack.getItem());
        float burnProgress = candleSword.getBurnProgress(stack, Minecraft.getInstance().level);
        String color = stack.getOrDefault(DataComponentRegistry.COLOR, "original");
        // Progress strictly between 0 and 1 uses the plain icon. Exactly 0, exactly 1 or any value
        // outside that range adds the recharge_ prefix, so progress 1.0 with no COLOR gives
        // recharge_original_candle_sword.png.
        return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/candle_sword/" + ((burnProgress < 1.0f && burnProgress > 0.0f)?"":"recharge_") + color + "_candle_sword.png");
    }

    @Override
    public ResourceLocation getModelLocation(ItemStack stack) {
        return ResourceLocation.fromNamespaceAndPath("eternity", "geo/candle_sword.geo.json");
    }

    @Override
    public AnimationSequence getAnimationSequence(ItemStack itemStack) {
        CandleSword candleSword = ((CandleSword) itemStack.getItem());
        float burnProgress = candleSword.getBurnProgress(itemStack, Minecraft.getInstance().level);
        // Progress of 1.0 or strictly between 0 and 1 takes this branch, and all other values take
        // the next one. Both build frames 0 to 7 and back down to 1 at 2 ticks each, a 28-tick
        // loop.
        if (burnProgress == 1.0f || (burnProgress < 1.0f && burnProgress > 0.0f)) {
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
        } else if (burnProgress != 1.0f) {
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
        return AnimationSequence.builder()
                .addFrame(0, 2)
                .build();
    }

    @Override
    public void postRender(GuiGraphics guiGraphics, ItemStack stack, int tickCount) {
        CandleSword candleSword = ((CandleSword) stack.getItem());
        float burnProgress = candleSword.getBurnProgress(stack, Minecraft.getInstance().level);
        // Maps progress onto stages 0 to 7 by truncation: 1.0 gives 0, 0.5 gives (int) 3.5 = 3,
        // and values just above 0 give 6.
        int stage = (int) ((1.0f - burnProgress) * 7.0f);
        // In this range the icon frame is fixed by the burn stage; otherwise it cycles with
        // tickCount through getAnimationSequence.
        if (burnProgress == 1.0f || (burnProgress < 1.0f && burnProgress > 0.0f)) {
            GuiUtils.drawAnimatedTextureByStage(
                    guiGraphics,
                    this.getGuiTextureLocation(stack),
                    0,
                    0,
                    16,
                    16,
                    stage,
                    128
            );
        } else if (burnProgress != 1.0f) {
            GuiUtils.drawAnimatedTexture(
                    guiGraphics,
                    this.getGuiTextureLocation(stack),
                    0,
                    0,
                    16,
                    16,
                    tickCount,
                    this.getAnimationSequence(stack),
                    128
            );
        }
    }

    @Override
    public void setCustomAnimation(GeometryData model, ItemStack stack) {
        CandleSword candleSword = ((CandleSword) stack.getItem());
        // Each lookup yields null when the geometry has no bone of that name; the scaling steps
        // below check for that.
        GeometryBone candle = model.getBones().get("candle");
        GeometryBone fire = model.getBones().get("fire");
        float burnProgress = candleSword.getBurnProgress(stack, Minecraft.getInstance().level);

        // Con burnProgress esaurito, candela e fiamma tornano alla posizione iniziale
        if (burnProgress <= 0.0f) {
            candle.setScaleY(1);
            fire.setPosY(0f);
            return;
        }

        if (candle != null) {
            // The 14-unit full height cancels out, so the scale equals the progress; 0.5 halves
            // the candle.
            float newHeight = 14.0f * burnProgress;
            float heightScale = newHeight / 14.0f;
            candle.setScaleY(heightScale);
        }

        if (fire != null) {
            float newHeight = 14.0f * burnProgress;
            // The fire drops by the height the candle lost; progress 0.5 gives 7 − 14 = −7, moving
            // the flame down with the candle's top.
            float offsetHeight = newHeight - 14.0f;
            fire.setPosY(offsetHeight);
        }
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        if (transformType == ItemDisplayContext.GUI) {
            this.renderGuiTexture(stack, poseStack, bufferSource);
        } else {
            Minecraft mc = Minecraft.getInstance();
            int tickCount = mc.player != null ? mc.player.tickCount : 0;

            // The current frame index picks an alpha from a 12-entry table. The loop's frames 0 to
            // 7 fade the model from 0.8 to 0.5 and back, and frame 3 gives 0.65.
            AnimationFrame currentFrame = this.getAnimationSequence(stack).getFrameForTime(tickCount);
            int frameIndex = currentFrame.getFrameIndex();
            float[] alphaSequence = {0.8f, 0.75f, 0.7f, 0.65f, 0.6f, 0.55f, 0.5f, 0.55f, 0.6f, 0.65f, 0.7f, 0.75f};
            float alpha = alphaSequence[frameIndex % alphaSequence.length];
            // Without RECHARGE the model is drawn fully opaque whatever the frame.
            if (!stack.getOrDefault(DataComponentRegistry.RECHARGE, false)) {
                alpha = 1.0f;
            }

            // 3D rendering with model
            poseStack.pushPose();
            poseStack.translate(0.5f, 0.51f, 0.5f);

            // setCustomAnimation sets the fetched geometry's bones on every call, so scale and
            // position match the current progress before renderItemModel runs.
            GeometryData model = GeometryStorage.getGeometry(this.getModelLocation(stack));

            this.preTranclateMatrix(poseStack, stack);
            this.setCustomAnimation(model, stack);
            // Names the candle and fire bones for setAlphaBones, and renderItemModel receives the
            // alpha computed above.
            model.setAlphaBones(Set.of("candle", "fire"));

            model.renderItemModel(
                    poseStack,
                    bufferSource.getBuffer(RenderType.itemEntityTranslucentCull(this.getTextureLocation(stack))),
                    packedLight,
                    packedOverlay,
                    Color.WHITE,
                    alpha
            );

            // Render layers (sempre, non solo durante l'animazione)
            this.renderLayers(poseStack, stack, bufferSource, tickCount, packedLight, packedOverlay);

            poseStack.popPose();
        }
    }

}
