// Stand-in for Minecraft's BreezeRenderer: here the breeze is drawn as a pig-shaped placeholder model.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.breeze.Breeze;

public class BreezeRenderer extends MobRenderer<Breeze, PigModel<Breeze>> {
    /**
     * Bakes the pig layer; Minecraft's breeze renderer uses a breeze model and adds wind and eye
     * layers.
     */
    public BreezeRenderer(EntityRendererProvider.Context context) { super(context, new PigModel<>(context.bakeLayer(ModelLayers.PIG))); }

    @Override
    public void render(Breeze breeze, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.render(breeze, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override public ResourceLocation getTextureLocation(Breeze breeze) { return ResourceLocation.withDefaultNamespace("textures/entity/breeze/breeze.png"); }
}
