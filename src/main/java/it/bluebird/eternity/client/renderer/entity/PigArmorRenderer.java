/*
 * Draws an armor overlay as an extra render layer on pigs. The layer builds its own armor model
 * once at construction. On each frame it copies the pig's pose into that model and draws it with
 * one fixed texture. Only pigs that implement IGildedPig and report a nonzero gilded armor value
 * get the overlay; any other pig is left untouched.
 */
package it.bluebird.eternity.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import it.bluebird.eternity.client.model.PigArmorModel;
import it.bluebird.eternity.entity.base.IGildedPig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PigModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;

import org.jetbrains.annotations.NotNull;

public class PigArmorRenderer<T extends Pig> extends RenderLayer<T, PigModel<T>> {
    /**
     * Baked once in the constructor and shared by every pig this layer draws, so setupAnim
     * overwrites its pose on each call.
     */
    private final PigArmorModel<T> armorModel;

    public PigArmorRenderer(RenderLayerParent<T, PigModel<T>> parent) {
        super(parent);
        this.armorModel = new PigArmorModel<>(
                Minecraft.getInstance().getEntityModels().bakeLayer(PigArmorModel.PIG_ARMOR_LAYER)
        );
    }

    @Override
    public void render(@NotNull PoseStack poseStack, MultiBufferSource buffer, int packedLight, T pig,
                       float limbSwing, float limbSwingAmount, float partialTicks,
                       float ageInTicks, float netHeadYaw, float headPitch) {

        if (pig instanceof IGildedPig gildedPig) {
            // An armor value of 0 returns before the model or any buffer is touched.
            if (gildedPig.getGildedArmorValue() == 0) return;

            // Render dell'armatura
            armorModel.setupAnim(pig, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            // Cutout with no back-face culling drops transparent texels and draws both sides of
            // each armor face.
            VertexConsumer vertexConsumer = buffer.getBuffer(
                    RenderType.entityCutoutNoCull(
                            ResourceLocation.fromNamespaceAndPath(
                                    "eternity",
                                    "textures/entity/pig_armor.png"
                            )
                    )
            );
            poseStack.pushPose();
            // 0xFFFFFFFF is opaque white, so the texture's own colours are drawn untinted.
            armorModel.renderToBuffer(poseStack, vertexConsumer, packedLight,
                    OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
            poseStack.popPose();
        }
    }
}
