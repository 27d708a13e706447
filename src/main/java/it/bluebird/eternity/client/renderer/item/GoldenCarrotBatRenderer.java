/*
 * Describes how the golden carrot bat item is drawn. The stack's STAGE component, defaulting to 0,
 * picks the 3D texture, the GUI texture and the geo model, so all three must exist for every stage
 * the item can reach. The constructor adds one 3D shine layer, which draws its own overlay on top
 * of the model these paths resolve. The fixed height, offsets and frame sequence are handed to the
 * CustomItemRenderer base class, which decides how they are used.
 */
package it.bluebird.eternity.client.renderer.item;

import it.bluebird.bluebirdlib.data.AnimationSequence;
import it.bluebird.bluebirdlib.items.base.renderer.CustomItemRenderer;
import it.bluebird.eternity.client.renderer.item.layer.GoldenCarrotBatShineLayer;
import it.bluebird.eternity.items.GoldenCarrotBat;
import it.bluebird.eternity.registry.DataComponentRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GoldenCarrotBatRenderer extends CustomItemRenderer<GoldenCarrotBat> {
    
    public GoldenCarrotBatRenderer() {
        // The layer is built with this renderer passed in and is stored under the key "shine_0".
        add3dLayer("shine_0", new GoldenCarrotBatShineLayer(this));
    }

    @Override
    public int getMaxHeight(){
        return 128;
    }

    @Override
    public float getOffX() {
        return 8.0f;
    }

    @Override
    public float getOffY() {
        return 8.0f;
    }

    @Override
    public ResourceLocation getTextureLocation(ItemStack stack) {
        // Example: a stack with STAGE 2 resolves to 3d_golden_carrot_bat_2.png, and a stack
        // without the component falls back to stage 0.
        int stage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
        return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/golden_carrot_bat/3d_golden_carrot_bat_" + stage + ".png");
    }

    @Override
    public ResourceLocation getGuiTextureLocation(ItemStack stack) {
        int stage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
        return ResourceLocation.fromNamespaceAndPath("eternity", "textures/item/golden_carrot_bat/golden_carrot_bat_" + stage + ".png");
    }

    @Override
    public ResourceLocation getModelLocation(ItemStack stack) {
        int stage = stack.getOrDefault(DataComponentRegistry.STAGE, 0);
        return ResourceLocation.fromNamespaceAndPath("eternity", "geo/3d_golden_carrot_bat_" + stage + ".geo.json");
    }

    @Override
    public AnimationSequence getAnimationSequence(ItemStack stack) {
        // This is the same 27-frame schedule as GoldenCarrotBatShineLayer: frame 0 is held for
        // 100, then 100, then 50, and each hold is followed by frames 1 to 8 at 2 apiece, so the
        // second arguments sum to 298.
        return AnimationSequence.builder()
            .addFrame(0, 100)
            .addFrame(1, 2)
            .addFrame(2, 2)
            .addFrame(3, 2)
            .addFrame(4, 2)
            .addFrame(5, 2)
            .addFrame(6, 2)
            .addFrame(7, 2)
            .addFrame(8, 2)
            .addFrame(0, 100)
            .addFrame(1, 2)
            .addFrame(2, 2)
            .addFrame(3, 2)
            .addFrame(4, 2)
            .addFrame(5, 2)
            .addFrame(6, 2)
            .addFrame(7, 2)
            .addFrame(8, 2)
            .addFrame(0, 50)
            .addFrame(1, 2)
            .addFrame(2, 2)
            .addFrame(3, 2)
            .addFrame(4, 2)
            .addFrame(5, 2)
            .addFrame(6, 2)
            .addFrame(7, 2)
            .addFrame(8, 2)
            .build();
    }
}
