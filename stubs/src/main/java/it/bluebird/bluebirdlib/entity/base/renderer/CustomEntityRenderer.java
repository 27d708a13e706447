// Stand-in for the bluebirdlib library's CustomEntityRenderer: an entity drawn as its model.
package it.bluebird.bluebirdlib.entity.base.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import it.bluebird.bluebirdlib.bbanimations.geometry.GeometryStorage;
import java.awt.Color;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class CustomEntityRenderer<T extends Entity> extends EntityRenderer<T> {
    protected CustomEntityRenderer(EntityRendererProvider.Context context) { super(context); }

    public abstract ResourceLocation getModelLocation(T entity);

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        GeometryStorage.getGeometry(getModelLocation(entity)).renderEntityModel(poseStack, buffer.getBuffer(RenderType.entityTranslucent(getTextureLocation(entity))), packedLight, OverlayTexture.NO_OVERLAY, Color.WHITE);
    }
}
