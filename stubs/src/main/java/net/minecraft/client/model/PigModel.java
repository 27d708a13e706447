// Stand-in for Minecraft's PigModel.
package net.minecraft.client.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

public class PigModel<T extends Entity> extends QuadrupedModel<T> {
    public PigModel(ModelPart root) { super(root); }

    /** The pig's boxes, each grown by the deformation. */
    public static LayerDefinition createBodyLayer(CubeDeformation g) {
        return new LayerDefinition(() -> {
            Map<String, ModelPart> parts = new LinkedHashMap<>();
            parts.put("head", part(g, 0, 12, -6, -4, -4, -8, 8, 8, 8));
            // The body lies unrotated here, while Minecraft turns it a quarter turn about X; the
            // pig's snout box and texture offsets are also left out.
            parts.put("body", part(g, 0, 11, 2, -5, -10, -7, 10, 16, 8));
            parts.put("right_hind_leg", part(g, -3, 18, 7, -2, 0, -2, 4, 6, 4));
            parts.put("left_hind_leg", part(g, 3, 18, 7, -2, 0, -2, 4, 6, 4));
            parts.put("right_front_leg", part(g, -3, 18, -5, -2, 0, -2, 4, 6, 4));
            parts.put("left_front_leg", part(g, 3, 18, -5, -2, 0, -2, 4, 6, 4));
            return new ModelPart(List.of(), parts);
        });
    }

    private static ModelPart part(CubeDeformation g, float px, float py, float pz, float x, float y, float z, float w, float h, float d) {
        float e = g.grow();
        ModelPart part = new ModelPart(List.of(new ModelPart.Cube(x - e, y - e, z - e, x + w + e, y + h + e, z + d + e)), Map.of());
        part.x = px;
        part.y = py;
        part.z = pz;
        return part;
    }
}
