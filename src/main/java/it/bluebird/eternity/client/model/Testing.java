/*
 * Renders one fixed cube with no child parts and no animation, whatever entity is passed in.
 */
package it.bluebird.eternity.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * Test model: a single block-sized box that does not move.
 */
public class Testing<T extends Entity> extends EntityModel<T> {
    /**
     * The cube spans -8 to 8 on x and z and 0 to 16 on y in model units, which is one block wide
     * and high.
     */
    private final ModelPart root = new ModelPart(List.of(new ModelPart.Cube(-8, 0, -8, 8, 16, 8)), Map.of());

    /**
     * Left empty, so the pose never follows the entity's limbs or head.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
