/*
 * Renders TestEntity by running the base entity rendering and then drawing a Testing model into a
 * translucent buffer for a color texture, tinted with a fixed opaque color. getTextureLocation
 * returns the same texture that the draw uses.
 */
package it.bluebird.eternity.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import it.bluebird.eternity.client.model.Testing;
import it.bluebird.eternity.entity.TestEntity;

import java.awt.Color;

import javax.annotation.Nonnull;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class TestRenderer extends EntityRenderer<TestEntity> {

    public TestRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(@NotNull TestEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int packedLightIn) {
        // The push and pop pair keeps any transform made during this draw from leaking into later
        // renders.
        poseStack.pushPose();
        super.render(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLightIn);
        // A new Testing model is created on every frame.
        var testing = new Testing<TestEntity>();
        // java.awt.Color(int) sets alpha to 255, so getRGB returns an opaque ARGB tint whatever
        // the integer's upper bits hold.
        testing.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityTranslucent(ResourceLocation.fromNamespaceAndPath("eternity", "textures/entity/color.png"))), packedLightIn, OverlayTexture.NO_OVERLAY, new Color(2871878).getRGB());
        poseStack.popPose();
    }

    @Override
    @Nonnull
    public ResourceLocation getTextureLocation(@Nonnull TestEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("eternity", "textures/entity/color.png");
    }
}
