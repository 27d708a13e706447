// Stand-in for Minecraft's LivingEntityRenderer: draws the model, then each layer over it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model) {
        super(context);
        this.model = model;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }
    public List<RenderLayer<T, M>> getLayers() { return List.copyOf(layers); }
    @Override public M getModel() { return model; }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        float age = entity.tickCount + partialTick;
        // Limb swing and head angles stay 0; Minecraft derives them from the entity.
        model.setupAnim(entity, 0, 0, age, 0, 0);
        // Fixed render type and no hurt overlay, unlike Minecraft.
        model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity))), packedLight, OverlayTexture.NO_OVERLAY, -1);
        for (RenderLayer<T, M> layer : layers) layer.render(poseStack, bufferSource, packedLight, entity, 0, 0, partialTick, age, 0, 0);
        poseStack.popPose();
    }
}
