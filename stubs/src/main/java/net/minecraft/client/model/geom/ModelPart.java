// Stand-in for Minecraft's ModelPart: boxes and child parts, posed and drawn as the corners of each box.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;

public class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new java.util.NoSuchElementException("Can't find part " + name);
        return child;
    }


    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        poseStack.pushPose();
        poseStack.translate(x / 16F, y / 16F, z / 16F);
        poseStack.mulPose(new org.joml.Quaternionf().rotationZYX(zRot, yRot, xRot));
        float a = (color >>> 24) / 255F, r = (color >> 16 & 255) / 255F, g = (color >> 8 & 255) / 255F, b = (color & 255) / 255F;
        // Emits only the eight corners of each box, with no faces, texture coordinates, normals or
        // overlay, unlike Minecraft, which draws six textured quads per box.
        for (Cube c : cubes)
            for (int i = 0; i < 8; i++)
                buffer.addVertex(poseStack.last().pose(), ((i & 1) == 0 ? c.minX : c.maxX) / 16F, ((i & 2) == 0 ? c.minY : c.maxY) / 16F, ((i & 4) == 0 ? c.minZ : c.maxZ) / 16F)
                        .setColor(r, g, b, a).setLight(packedLight);
        children.values().forEach(child -> child.render(poseStack, buffer, packedLight, packedOverlay, color));
        poseStack.popPose();
    }

    /** A box in model pixels. */
    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {}
}
