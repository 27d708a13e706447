// Stand-in for the bluebirdlib library's GeometryData: a model's bones, drawn as one vertex at each posed bone.
package it.bluebird.bluebirdlib.bbanimations.geometry.data;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import it.bluebird.bluebirdlib.bbanimations.geometry.components.GeometryBone;
import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class GeometryData {
    private final Map<String, GeometryBone> bones;
    private Set<String> alphaBones = Set.of();

    public GeometryData(Map<String, GeometryBone> bones) { this.bones = new LinkedHashMap<>(bones); }

    public GeometryBone getBone(String name) { return bones.get(name); }
    public Map<String, GeometryBone> getBones() { return bones; }

    /** The bones drawn with the alpha passed to the render call; the others are drawn opaque. */
    public void setAlphaBones(Set<String> names) { alphaBones = Set.copyOf(names); }

    public void renderEntityModel(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, Color color) { renderItemModel(poseStack, buffer, packedLight, packedOverlay, color, 1F); }
    public void renderItemModel(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, Color color) { renderItemModel(poseStack, buffer, packedLight, packedOverlay, color, 1F); }

    public void renderItemModel(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, Color color, float alpha) {
        for (GeometryBone bone : bones.values()) {
            poseStack.pushPose();
            poseStack.translate((bone.getPivot().x + bone.getPos().x) / 16F, (bone.getPivot().y + bone.getPos().y) / 16F, (bone.getPivot().z + bone.getPos().z) / 16F);
            poseStack.mulPose(Axis.ZP.rotationDegrees(bone.getRotation().z));
            poseStack.mulPose(Axis.YP.rotationDegrees(bone.getRotation().y));
            poseStack.mulPose(Axis.XP.rotationDegrees(bone.getRotation().x));
            poseStack.scale(bone.scale.x, bone.scale.y, bone.scale.z);
            float a = alphaBones.contains(bone.getName()) ? alpha : color.getAlpha() / 255F;
            // Each bone yields a single vertex at its posed origin in this stub, whereas the
            // library draws the faces of the bone's cubes.
            buffer.addVertex(poseStack.last().pose(), 0, 0, 0).setColor(color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, a).setLight(packedLight);
            poseStack.popPose();
        }
    }
}
