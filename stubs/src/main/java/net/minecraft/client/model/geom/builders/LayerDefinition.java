// Stand-in for Minecraft's LayerDefinition: builds a model's part tree.
package net.minecraft.client.model.geom.builders;

import java.util.function.Supplier;
import net.minecraft.client.model.geom.ModelPart;

public record LayerDefinition(Supplier<ModelPart> root) {
    public ModelPart bakeRoot() { return root.get(); }
}
