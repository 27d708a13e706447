// Stand-in for Minecraft's PigRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;

public class PigRenderer extends MobRenderer<Pig, PigModel<Pig>> {
    /**
     * No saddle layer is added, unlike Minecraft's pig renderer.
     */
    public PigRenderer(EntityRendererProvider.Context context) { super(context, new PigModel<>(context.bakeLayer(ModelLayers.PIG))); }

    @Override public ResourceLocation getTextureLocation(Pig pig) { return ResourceLocation.withDefaultNamespace("textures/entity/pig/pig.png"); }
}
