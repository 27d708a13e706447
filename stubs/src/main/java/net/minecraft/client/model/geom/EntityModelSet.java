// Stand-in for Minecraft's EntityModelSet: the layer definitions by layer, baked on request.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    /**
     * Holds only the pig layer, whereas Minecraft fills this with every entity layer when
     * resources reload.
     */
    public final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>(Map.of(ModelLayers.PIG, PigModel.createBodyLayer(CubeDeformation.NONE)));

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.bakeRoot();
    }
}
