/*
 * Renders the carrot bat item with its model, 3D texture and GUI texture all chosen by the stack's
 * STAGE component, plus a single static animation frame. Each lookup reads STAGE on its own with a
 * default of 0, so the three resources always name the same stage.
 */
package it.bluebird.eternity.client.renderer.item;

import it.bluebird.bluebirdlib.data.AnimationSequence;
import it.bluebird.bluebirdlib.items.base.renderer.CustomItemRenderer;
import it.bluebird.eternity.items.CarrotBat;
import it.bluebird.eternity.registry.DataComponentRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class CarrotBatRenderer extends CustomItemRenderer<CarrotBat> {

    @Override
    public float getOffX() {
        return 8F;
    }

    @Override
    public float getOffY() {
        return 8F;
    }

    @Override
    public int getMaxHeight() {
        return 16;
    }

    @Override
    public ResourceLocation getTextureLocation(ItemStack stack) {
        // Stage 2, for example, gives 3d_carrot_bat_2.png here, carrot_bat_2.png for the GUI and
        // geo/3d_carrot_bat_2.geo.json for the model.
        int stage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
        return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/carrot_bat/3d_carrot_bat_" + stage + ".png");
    }

    @Override
    public ResourceLocation getGuiTextureLocation(ItemStack stack) {
        int stage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
        return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/carrot_bat/carrot_bat_" + stage + ".png");
    }

    @Override
    public ResourceLocation getModelLocation(ItemStack stack) {
        int stage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
        return ResourceLocation.fromNamespaceAndPath("eternity", "geo/3d_carrot_bat_" + stage + ".geo.json");
    }

    @Override
    public AnimationSequence getAnimationSequence(ItemStack itemStack) {
        // One frame held 2 ticks, so the icon does not animate.
        return AnimationSequence.builder()
                .addFrame(0, 2)
                .build();
    }
}
