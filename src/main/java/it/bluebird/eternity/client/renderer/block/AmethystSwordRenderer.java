/*
 * Draws the amethyst sword block entity from a geo model and a fixed texture, shrunk and shifted
 * within the block before the base renderer draws it. render scales and translates the pose,
 * unpacks a packed integer color into channels from 0 to 1, sets that color on a translucent
 * buffer for the texture and then hands off to the base render.
 */
package it.bluebird.eternity.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import it.bluebird.bluebirdlib.blocks.base.renderer.CustomBlockRenderer;
import it.bluebird.eternity.blocks.entity.AmethystSwordBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.NotNull;

public class AmethystSwordRenderer extends CustomBlockRenderer<AmethystSwordBlockEntity> {


    @Override
    public ResourceLocation getModelLocation(BlockEntity block) {
        return ResourceLocation.fromNamespaceAndPath("eternity", "geo/3d_amethyst_sword.geo.json");
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull BlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/amethyst_sword/3d_amethyst_sword_0.png");
    }

    @Override
    public void render(AmethystSwordBlockEntity entity, float partialTicks, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn, int packedOverlay) {
        stack.pushPose();
        // Scaling comes before translating, so the 0.25 shift is in scaled units: 0.25 × 0.7 =
        // 0.175 blocks on X and Z.
        stack.scale(0.7F, 0.7F, 0.7F);
        stack.translate(0.25F, 0.0F, 0.25F);
        int color = 1131552;

        // Each channel is shifted down, masked to one byte and divided by 255; for example,
        // 0xFF8000 gives red 1.0, green about 0.502 and blue 0.
        float red = ((color >> 16) & 0xFF) / 255.0f;
        float green = ((color >> 8) & 0xFF) / 255.0f;
        float blue = (color & 0xFF) / 255.0f;
        float alpha = ((color >> 24) & 0xFF) / 255.0f;

        // Fetches the translucent buffer for this block's texture and sets the unpacked color on
        // it before the base render runs.
        VertexConsumer vertexConsumer = bufferIn.getBuffer(RenderType.entityTranslucent(getTextureLocation(entity)));
        vertexConsumer.setColor(red, green, blue, alpha);
        super.render(entity, partialTicks, stack, bufferIn, packedLightIn, packedOverlay);
        // Popping restores the pose so the scale and shift do not carry over to other renders.
        stack.popPose();
    }

}
