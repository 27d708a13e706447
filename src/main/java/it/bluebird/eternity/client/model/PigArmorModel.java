package it.bluebird.eternity.client.model;

import it.bluebird.eternity.Eternity;

import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Gilded armour worn by a pig: the pig's own shape, posed like the pig, with every box grown by
 * half a pixel so it sits over the body.
 */
public class PigArmorModel<T extends Entity> extends PigModel<T> {
    public static final ModelLayerLocation PIG_ARMOR_LAYER = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath(Eternity.MODID, "pig_armor"), "main");

    public PigArmorModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return PigModel.createBodyLayer(new CubeDeformation(0.5f));
    }
}
